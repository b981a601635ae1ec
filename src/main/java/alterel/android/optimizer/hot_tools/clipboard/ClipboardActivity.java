/*
 * Lists the text of the current primary clipboard clip on a shared list screen and lets the user
 * wipe the clipboard. CommonListBaseActivity drives the screen: createItems builds the rows,
 * convertItem fills each one, and onBottomClick empties the clipboard along with the inherited
 * beans list and adapter. Every row from one clip carries that clip's single description
 * timestamp, so all rows show the same time.
 */
package alterel.android.optimizer.hot_tools.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import butterknife.BindColor;

import alterel.android.optimizer.R;
import alterel.android.optimizer.common.CommonListBaseActivity;

import co.implus.implus_base.db.DbEntity;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClipboardActivity extends CommonListBaseActivity<ClipBean, DbEntity> {
    @BindColor(R.color.colorPrimaryPeach)
    int colorPeach;
    @Override
    protected void initScreen() {
        super.initScreen();
        setHeaderTitle(getString(R.string.clipboard_all_data));
        setBottomText(getString(R.string.delete));
        setSelectAllVisible(false);
    }
    @Override
    protected List<ClipBean> createItems() {
        List<ClipBean> items = new ArrayList<>();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // With no primary clip the screen gets an empty list and the loop below is skipped.
        if (clipData == null) {
            return items;
        }
        // The timestamp can only be read on Android O and later; below that it stays 0, which
        // convertItem turns into "now".
        long time = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            time = clipData.getDescription().getTimestamp();
        }
        int itemCount = clipData.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            try {
                // getText gives null for items that hold only a URI or intent, so toString throws
                // and just that item is skipped; the list can end up shorter than itemCount.
                String text = clipData.getItemAt(i).getText().toString();
                items.add(new ClipBean(text, time));
            } catch (Exception e) {
                continue;
            }
        }
        return items;
    }
    @Override
    protected boolean hasPresetItems() {
        return true;
    }
    @Override
    protected void onSelectionChanged() {
        // The delete button stays visible only while rows remain, so it hides once onBottomClick
        // has emptied beans.
        setBottomVisible(beans != null && beans.size() > 0);
    }
    @Override
    protected void onBottomClick(List<ClipBean> selectedBeans) {
        Log.d("2222", "doClickBottom: " + selectedBeans.size());
        //清空剪切板
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds one primary clip, so replacing it with a plain-text clip with no
        // text removes every row at once.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", null));
        beans.clear();
        adapter.notifyDataSetChanged();
        // Runs after the clear so the bottom button hides for the now-empty list.
        onSelectionChanged();
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_clipboard_list;
    }
    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_common_list;
    }
    @Override
    protected void convertItem(BaseViewHolder helper, ClipBean item) {
        String time;
        if (item.getTime() != 0) {
            // These flags give the date with its year plus the time of day.
            time = DateUtils.formatDateTime(ClipboardActivity.this, item.getTime(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        } else {
            time = "now";
        }
        // Rows cannot be picked one by one, so each row's check box is hidden; the bottom button
        // acts on the whole clip.
        helper.setGone(R.id.check_item_selected, false)
                .setText(R.id.text_clipboard_time, time)
                .setText(R.id.text_clipboard_content, item.getContent());
    }
}
