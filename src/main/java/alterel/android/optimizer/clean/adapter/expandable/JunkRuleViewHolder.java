/*
 * Binds a Rule from the junk scan to one child row of the expandable list, titling it with the
 * owning app's name followed by a readable kind of junk. bindRule works only for rules that have a
 * package. It hides the content text and divider, shows the formatted size and copies the checked
 * flag, and it wires the check box back to the rule. It then maps the rule's junk-type code to a
 * label. Unlike the checkable holders, it extends the plain ChildHolder and gives no check box to
 * the list library.
 */
package alterel.android.optimizer.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import lib.expandable.list.holder.ChildHolder;

public class JunkRuleViewHolder extends ChildHolder {

    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public JunkRuleViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.text_item_title);
        contentView = view.findViewById(R.id.text_item_content);
        dividerView = view.findViewById(R.id.divider);
        checkBox = view.findViewById(R.id.check_item_selected);
        rightContentView = view.findViewById(R.id.text_item_right_content);
        iconView = view.findViewById(R.id.image_item_icon);

    }

    public void bindRule(Rule rule) {

        if (rule.getPkg() != null && !rule.getPkg().isEmpty()) {

            String type;

            contentView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            checkBox.setChecked(rule.isChecked());

            rightContentView.setVisibility(View.VISIBLE);
            rightContentView.setText(JunkFileUtils.formatSize(itemView.getContext(), rule.getSize()));

            // Writes each click straight into the bound rule, which is where the clean screen
            // reads the selection.
            checkBox.setOnClickListener(v -> rule.setChecked(checkBox.isChecked()));

            // Codes in the 100s are kinds of cache, and 200 to 500 are other kinds of junk; any
            // other code becomes "unknown". For an app named Maps with code 102, the title reads
            // "Maps video cache".
            switch (rule.getJunkType()) {
                case 100:
                    type = "cache";
                    break;
                case 101:
                    type = "picture cache";
                    break;
                case 102:
                    type = "video cache";
                    break;
                case 103:
                    type = "ad cache";
                    break;
                case 104:
                    type = "music cache";
                    break;
                case 200:
                    type = "logs";
                    break;
                case 300:
                    type = "temp files";
                    break;
                case 400:
                    type = "junk file";
                    break;
                case 500:
                    type = "thumbnail files";
                    break;
                default:
                    type = "unknown";
                    break;
            }

            AppInfo app = InstalledPackages.getAppInfo(ImplusBaseApplication.getContext(), rule.getPkg());

            // The icon and title are set only when the package is installed.
            if (app != null) {
                iconView.setImageDrawable(app.getIcon());
                titleView.setText(String.format("%s %s", app.getAppName(), type));
            }

        }

    }

}
