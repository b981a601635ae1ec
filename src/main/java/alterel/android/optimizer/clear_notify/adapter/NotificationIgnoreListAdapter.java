/*
 * Binds each AppInfo to one row of the ignore list, showing the app's name, its icon and its
 * checked state. The checkbox is registered as a child click target, so BaseQuickAdapter passes
 * taps on it to whatever item-child-click listener the owner sets.
 */
package alterel.android.optimizer.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotificationIgnoreListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    private Context context;

    public NotificationIgnoreListAdapter(Context context, int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        // The box is redrawn from item.isChecked() on every bind, so the click handler must write
        // the new state back to the AppInfo, or a recycled row shows the old value.
        helper.setText(R.id.text_ignore_list_item_app_name, item.getAppName())
                .setImageDrawable(R.id.image_ignore_list_item_icon, item.getIcon())
                .setChecked(R.id.check_ignore_list_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_ignore_list_item_selected);
    }
}
