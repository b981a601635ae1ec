/*
 * Fills each row from an AppCacheInfo: package name, formatted size, checkbox state, and an app
 * icon when the package is found among installed apps. Checkbox clicks are registered as child
 * clicks, so the activity's item-child listener receives them with the row's position.
 */
package alterel.android.optimizer.storages.duplicate_photo;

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

public class CachePhotoListAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {

    private Context context;

    public CachePhotoListAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // Looked up on every bind; a null result leaves the icon view as it was.
        AppInfo appInfo = InstalledPackages.getAppInfo(context, item.getPackageName());
        // The name field shows the raw package name rather than anything taken from appInfo.
        helper.setText(R.id.text_item_app_name, item.getPackageName())
                .setText(R.id.text_item_size, JunkFileUtils.formatSize(context, item.getSize()))
                .setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);
        if (appInfo != null) {
            helper.setImageDrawable(R.id.image_item_icon, appInfo.getIcon());
        }
    }
}
