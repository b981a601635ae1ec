/*
 * Shows junk-cleaning rules as list rows in a BaseQuickAdapter, one Rule per row, laid out like
 * the app cache rows. The content text and divider are hidden, the formatted size sits on the
 * right, and the check box follows the rule's flag; its clicks go to the adapter's child-click
 * listener. The icon comes from the installed app that matches the rule's package.
 */
package alterel.android.optimizer.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppJunkAdapter extends BaseQuickAdapter<Rule, BaseViewHolder> {

    /**
     * Context for the installed-package lookup.
     */
    private Context context;

    public AppJunkAdapter(Context context, int layoutResId, @Nullable List<Rule> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Rule item) {

        String pkg = item.getPkg();

        // A rule with a null or empty package is skipped entirely, so convert leaves that row's
        // views unchanged.
        if (pkg != null && !pkg.isEmpty()) {
            AppInfo appInfo = InstalledPackages.getAppInfo(context, pkg);

            // An empty rule title falls back to the installed app's name, or to the package when the
            // app is not installed. getTitle() must not return null.
            helper.setText(R.id.text_item_title, item.getTitle().isEmpty() ? (appInfo != null ? appInfo.getAppName() : pkg) : item.getTitle())
                    .setGone(R.id.text_item_content, false)
                    .setGone(R.id.divider, false)
                    .setChecked(R.id.check_item_selected, item.isChecked())
                    .setGone(R.id.text_item_right_content, true)
                    .setText(R.id.text_item_right_content, JunkFileUtils.formatSize(helper.itemView.getContext(), item.getSize()))
                    .setImageDrawable(R.id.image_item_icon, appInfo != null ? appInfo.getIcon() : null)
                    .addOnClickListener(R.id.check_item_selected);


        }

    }


}
