/*
 * Holds and binds the views of one app cache child row in a checkable expandable list. The
 * constructor looks up the six row views once. bindAppCache fills them from an AppCacheInfo each
 * time the row is shown, and getCheckable gives the check box to the list library. Check box
 * clicks are written straight back into the bound AppCacheInfo, which is where the clean screen
 * later reads the selection.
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
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import lib.expandable.checkable.holder.CheckableChildHolder;

public class AppCacheViewHolder extends CheckableChildHolder {

    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public AppCacheViewHolder(View view) {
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

    public void bindAppCache(AppCacheInfo appCache) {

        // Package details come through the application context. The size below uses the row view's
        // context.
        AppInfo app = InstalledPackages.getAppInfo(ImplusBaseApplication.getContext(), appCache.getPackageName());

        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        checkBox.setChecked(appCache.isChecked());

        rightContentView.setVisibility(View.VISIBLE);
        rightContentView.setText(JunkFileUtils.formatSize(itemView.getContext(), appCache.getSize()));

        if (app != null) {
            titleView.setText(app.getAppName());
            iconView.setImageDrawable(app.getIcon());
        }

        // Each bind installs a new listener that captures this appCache, so a recycled row updates
        // the item it currently shows.
        checkBox.setOnClickListener(v -> appCache.setChecked(checkBox.isChecked()));

    }

}
