/*
 * Binds each AppInfo to a row showing its name, icon and checked flag. It also registers the row's
 * CheckBox as a child click target, so taps on it reach the owning screen's item-child listener.
 */
package alterel.android.optimizer.hot_tools.cooler;

import android.content.Context;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeatingAppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    private Context context;

    public HeatingAppListAdapter(Context context, int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppInfo item) {
        holder.setText(R.id.text_ignore_list_item_app_name, item.getAppName())
                .setImageDrawable(R.id.image_ignore_list_item_icon, item.getIcon())
                .setChecked(R.id.check_ignore_list_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_ignore_list_item_selected);
    }
}
