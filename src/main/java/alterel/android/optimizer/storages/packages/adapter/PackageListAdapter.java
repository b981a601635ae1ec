/*
 * Binds installed-app rows with a name, an icon and a checkbox whose taps go to the owner's
 * item-child click listener. A second text line shows the formatted app size only while showSize
 * is on. Changing the flag only affects rows bound afterwards, so callers follow it with
 * notifyDataSetChanged.
 */
package alterel.android.optimizer.storages.packages.adapter;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PackageListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
  private boolean showSize = false;

  public PackageListAdapter(int layoutResId, @Nullable List<AppInfo> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, AppInfo item) {
    helper.setText(R.id.text_item_title, item.getAppName())
        .addOnClickListener(R.id.check_item_selected)
        .setChecked(R.id.check_item_selected, item.isChecked())
        .setImageDrawable(R.id.image_item_icon, item.getIcon());
    if (showSize) {
      // The size text is formatted with the row's own context, and setGone with true makes the
      // line visible.
      helper.setText(R.id.text_item_content, JunkFileUtils.formatSize(helper.itemView.getContext(), item.getAppSize()))
          .setGone(R.id.text_item_content, true);
    } else
      helper.setGone(R.id.text_item_content, false);
  }

  public boolean getShowSize() {
    return showSize;
  }

  public void setShowSize(boolean showSize) {
    this.showSize = showSize;
  }
}
