/*
 * Binds a cleaning Rule to one checkable child row of an expandable list. The constructor finds
 * the row views once, and getCheckable exposes the check box to the list library. bindRule fills
 * the row only when the rule names a package. It sets the title from the rule or the installed
 * app, the check state from the rule, and the icon from the installed app. Unlike the other child
 * holders here, it registers no click listener on the check box.
 */
package alterel.android.optimizer.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import lib.expandable.checkable.holder.CheckableChildHolder;

public class AppRuleViewHolder extends CheckableChildHolder {

    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public AppRuleViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.text_item_title);
        contentView = view.findViewById(R.id.text_item_content);
        dividerView = view.findViewById(R.id.divider);
        checkBox = view.findViewById(R.id.check_item_selected);
        rightContentView = view.findViewById(R.id.text_item_right_content);
        iconView = view.findViewById(R.id.image_item_icon);

    }

    @Override
    public Checkable getCheckable() {
        return checkBox;
    }

    public void bindRule(Rule appRule) {

        // A rule with a null or empty package leaves every view untouched.
        if (appRule.getPkg() != null && !appRule.getPkg().isEmpty()) {

            AppInfo app = InstalledPackages.getAppInfo(ImplusBaseApplication.getContext(), appRule.getPkg());

            // An empty rule title falls back to the installed app's name, or to the package when the
            // app is not installed. getTitle() must not return null.
            titleView.setText(appRule.getTitle().isEmpty() ? (app != null ? app.getAppName() : appRule.getPkg()) : appRule.getTitle());
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // Only copies the rule's flag onto the box; nothing in this holder writes the box
            // state back to the rule.
            checkBox.setChecked(appRule.isChecked());
            rightContentView.setVisibility(View.GONE);
            rightContentView.setText(JunkFileUtils.formatSize(itemView.getContext(), appRule.getSize()));
            // A package that is not installed has no icon to show.
            iconView.setImageDrawable(app != null ? app.getIcon() : null);

        }

    }

}
