/*
 * Draws one row of the apk list, where an ApkInfo is either an apk file (type 0) or one of two
 * group headers (types 1 and 2). Every row layout holds both a header part and a content part, and
 * convert shows only the part that fits the item's type.
 */
package alterel.android.optimizer.storages.packages.adapter;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.utils.packages.ApkInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ApkListAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {
  public ApkListAdapter(int layoutResId, @Nullable List<ApkInfo> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ApkInfo item) {
    switch (item.getType()) {
      // setGone with true shows a view and with false hides it, so an apk row shows its content
      // part and hides the header part.
      case 0: // Apk file
        helper.setText(R.id.text_apk_list_item_file_name, item.getFileName())
            .setText(R.id.text_apk_list_item_version_name, item.getVersionName())
            .setText(R.id.text_apk_list_item_file_size, item.getFileSize() + "MB")
            .setImageDrawable(R.id.image_apk_list_item_icon, item.getIcon())
            .setGone(R.id.layout_header, false)
            .setGone(R.id.layout_content, true);
        break;

      case 1: // Installed header
        helper.setText(R.id.text_apk_list_item_header, R.string.apps_manager_installed)
            .setGone(R.id.layout_header, true)
            .setGone(R.id.layout_content, false);
        break;
      case 2: // Not installed header
        helper.setText(R.id.text_apk_list_item_header, R.string.apps_manager_not_installed)
            .setGone(R.id.layout_header, true)
            .setGone(R.id.layout_content, false);
        break;
    }
    // This runs for every type, so header rows show a check state too. For any other type the
    // switch sets nothing and only this line applies.
    helper.setChecked(R.id.check_apk_list_item_selected, item.isChecked());
  }
}
