/*
 * Binds the single logs entry of the junk scan to one child row. The row shows a title with the
 * number of log files, the total size on the right and a fixed log icon. Clicks on its check box
 * are written back to the LogsInfo, where the clean screen reads them.
 */
package alterel.android.optimizer.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.LogsInfo;

import lib.expandable.list.holder.ChildHolder;

public class LogsViewHolder extends ChildHolder {

    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public LogsViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.text_item_title);
        contentView = view.findViewById(R.id.text_item_content);
        dividerView = view.findViewById(R.id.divider);
        checkBox = view.findViewById(R.id.check_item_selected);
        rightContentView = view.findViewById(R.id.text_item_right_content);
        iconView = view.findViewById(R.id.image_item_icon);

    }

    public void bindLogs(LogsInfo logsInfo) {

        // The count fills the quick_clean_items format string; a LogsInfo holding 12 log paths
        // gives that string with 12 in place.
        titleView.setText(ImplusBaseApplication.getContext().getString(R.string.quick_clean_items, logsInfo.getLogFileList().size()));
        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        checkBox.setChecked(logsInfo.isChecked());

        rightContentView.setVisibility(View.VISIBLE);
        rightContentView.setText(JunkFileUtils.formatSize(itemView.getContext(), logsInfo.getSize()));

        // A fixed resource, because the logs entry belongs to no single app.
        iconView.setImageResource(R.mipmap.ic_quick_clean_useless_log);

        checkBox.setOnClickListener(v -> logsInfo.setChecked(checkBox.isChecked()));

    }

}
