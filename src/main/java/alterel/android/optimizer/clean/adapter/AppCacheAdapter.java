/*
 * Binds each scanned app cache entry to one list row of a BaseQuickAdapter. convert runs for every
 * row shown and does four things: it hides the content text and divider, shows the formatted size
 * on the right, copies the item's checked flag into the check box, and names the row from the
 * installed-package lookup. Check box clicks are registered with the adapter, so the adapter's
 * child-click listener receives them.
 */
package alterel.android.optimizer.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppCacheAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {

    /**
     * Used only for the installed-package lookup. Sizes are formatted with the row view's own
     * context.
     */
    private Context context;

    public AppCacheAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // Title and icon come from the package lookup. An unresolved package shows its name and no
        // icon, so a reused row does not keep another app's.
        AppInfo app = InstalledPackages.getAppInfo(context, item.getPackageName());

        helper.setGone(R.id.text_item_content, false)
                .setGone(R.id.divider, false)
                .setChecked(R.id.check_item_selected, item.isChecked())
                .setGone(R.id.text_item_right_content, true)
                .setText(R.id.text_item_right_content, JunkFileUtils.formatSize(helper.itemView.getContext(), item.getSize()))
                .addOnClickListener(R.id.check_item_selected);

        helper.setText(R.id.text_item_title, app != null ? app.getAppName() : item.getPackageName())
                .setImageDrawable(R.id.image_item_icon, app != null ? app.getIcon() : null);

    }


}
