/*
 * Binds each HiddenNotification to a list row showing its title, its content and its selected
 * flag. The row icon is looked up from the installed packages by the notification's package name,
 * through the stored context. Taps on the checkbox are forwarded as child clicks to the owner's
 * listener, which must update isSelected() because each bind redraws the box from it.
 */
package alterel.android.optimizer.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<HiddenNotification, BaseViewHolder> {

    private Context context;

    public NotificationListAdapter(Context context, int layoutResId, @Nullable List<HiddenNotification> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HiddenNotification item) {
        helper.setText(R.id.text_item_title, item.getTitle())
                .setText(R.id.text_item_content, item.getContent())
                .setChecked(R.id.check_item_selected, item.isSelected())
                .addOnClickListener(R.id.check_item_selected);
        // The lookup runs on every bind, including each time a row is recycled while scrolling.
        AppInfo appInfo = InstalledPackages.getAppInfo(context, item.getPackageName());
        // A package that does not resolve to an AppInfo has no icon, so a reused row does not keep
        // another app's.
        helper.setImageDrawable(R.id.image_item_icon, appInfo != null ? appInfo.getIcon() : null);
    }
}
