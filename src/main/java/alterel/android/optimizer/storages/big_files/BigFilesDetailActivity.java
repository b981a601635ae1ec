/*
 * Shows one category of large files (videos, pictures, audio or documents, picked by an int intent
 * extra) as a checkable list, and deletes the checked files after a confirmation dialog. initViews
 * loads the list once through JunkFileUtils and hands that same list to the adapter, so later
 * changes to fileItems appear after notifyDataSetChanged. These changes are checkbox toggles,
 * select-all and removals. Both the row checkboxes and the header select-all box write the checked
 * flag on the JunkFile objects, and after each change updateDeleteButton recomputes the total size
 * shown on the delete button. Tapping a row opens an information dialog, and the delete button
 * logs one analytics event per type before confirming.
 */
package alterel.android.optimizer.storages.big_files;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.implus_base.helper.DateFormatter;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.files.JunkFile;
import co.implus.implus_base.helper.files.JunkFileUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigFilesDetailActivity extends ToolbarBaseActivity {

    /**
     * Key of the int extra that picks which category this screen lists.
     */
    public static final String KEY_FILE_TYPE = "file_type";

    @BindView(R.id.recycler_big_files)
    RecyclerView recyclerView;
    @BindView(R.id.button_delete)
    Button textViewDelete;

    BigFileListAdapter adapter;
    /**
     * Loaded once in initViews and shared with the adapter; the checked flag on each entry is the
     * only selection state, read by getSelectionState, updateDeleteButton and clickDelete.
     */
    List<JunkFile> fileItems;

    // 1 = videos, 2 = pictures, 3 = audio, 4 = documents
    private int fileType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_files_detail;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void setupAdContainer() {
        // Cast because adContainer holds a RelativeLayout; the same view is added as a list header
        // at the end of initViews.
        adContainer = (RelativeLayout)createAdView();

        super.setupAdContainer();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Falls back to 1 (videos) when the caller put no extra.
        fileType = getIntent().getIntExtra(KEY_FILE_TYPE, 1);

        switch (fileType) {
            case 1:
                fileItems = JunkFileUtils.getVideoFiles(this);
                break;
            case 2:
                fileItems = JunkFileUtils.getPictureFiles(this);
                break;
            case 3:
                fileItems = JunkFileUtils.getAudioFiles(this);
                break;
            case 4:
                fileItems = JunkFileUtils.getDocumentFiles(this);
                break;
        }

        adapter = new BigFileListAdapter(this, R.layout.item_big_file_list, fileItems, fileType);
        // Enables a slide-in-from-bottom load animation; isFirstOnly(true) limits it to a row's
        // first appearance.
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        // 4. 给RV设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(getEmptyView());
        // Child clicks come from the row checkbox, so the view is cast to CheckBox and its new
        // state is copied into the matching JunkFile; then the header box and the button total are
        // brought in line.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean checked = ((CheckBox)view).isChecked();
            fileItems.get(position).setChecked(checked);
            updateSelectAllCheck();
            updateDeleteButton();
        });
        adapter.setOnItemClickListener( (adapter, view, position ) -> {
            // A fresh detail dialog is built on every row tap from the tapped JunkFile.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_big_file_information, null);

            ImageView imageThumb = dialogView.findViewById(R.id.image_thumb);
            TextView textName = dialogView.findViewById(R.id.text_name);
            TextView textSize = dialogView.findViewById(R.id.text_size);
            TextView textDate = dialogView.findViewById(R.id.text_date);
            TextView textPath = dialogView.findViewById(R.id.text_path);

            JunkFile fileItem = fileItems.get(position);

            // Only videos and pictures get a Glide thumbnail loaded from the file path, with a
            // per-type placeholder until it loads; audio and documents show a fixed icon.
            switch (fileType) {
                case 1:
                    Glide.with(this).load(fileItem.getPath())
                            .placeholder(R.mipmap.ic_big_files_video_default)
                            .centerCrop()
                            .into(imageThumb);
                    break;
                case 2:
                    Glide.with(this).load(fileItem.getPath())
                            .placeholder(R.mipmap.ic_big_files_picture_default)
                            .centerCrop()
                            .into(imageThumb);
                    break;
                case 3:
                    imageThumb.setImageResource(R.mipmap.ic_big_files_audio_default);
                    break;
                case 4:
                    imageThumb.setImageResource(R.mipmap.ic_big_files_documents_default);
                    break;
            }
            textName.setText(fileItem.getName());
            textSize.setText(JunkFileUtils.formatSize(this, fileItem.getSize()));
            // The modification time is read from disk at tap time; File.lastModified returns 0
            // when the file no longer exists or can't be read.
            textDate.setText(DateFormatter.formatDate(new File(fileItem.getPath()).lastModified()));
            textPath.setText(fileItem.getPath());

            DialogHelper.showCustomDialog(this, dialogView);
        });

        // 3. 给RV设置Adapter
        recyclerView.setAdapter(adapter);

        // Sets the button label once at start, from whatever checked flags the loaded items
        // already carry.
        updateDeleteButton();

        // Added after the select-all header, so the ad container follows it in the header area.
        adapter.addHeaderView(adContainer);
    }

    private CheckBox selectAllCheck;
    /**
     * Three distinct codes returned by getSelectionState; only their identity matters, not their
     * numeric order.
     */
    private static final int SELECTION_ALL = 0x1;
    private static final int SELECTION_PARTIAL = 0x0;
    private static final int SELECTION_NONE = -0x1;

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_big_file_list, null);

        selectAllCheck = headerView.findViewById(R.id.check_select_all);
        // Ticking sets every flag and refreshes the rows, unticking clears them; either way the
        // button total is recomputed.
        selectAllCheck.setOnClickListener(v -> {
            if (selectAllCheck.isChecked()) {
                selectAllItems();
                updateDeleteButton();
            } else {
                deselectAllItems();
                updateDeleteButton();
            }
        });

        return headerView;
    }

    /**
     * Counts checked and unchecked items in one pass. Example: three items with one checked gives
     * checked 1 and unchecked 2, neither equals 3, so PARTIAL. With an empty list both counts are
     * 0 and the first test matches, so it returns SELECTION_ALL.
     */
    private int getSelectionState() {
        int checked = 0;
        int unchecked = 0;
        for (JunkFile fileItem : fileItems) {
            if (fileItem.isChecked()) {
                checked++;
            } else {
                unchecked++;
            }
        }
        if (checked == fileItems.size()) {
            return SELECTION_ALL;
        } else if (unchecked == fileItems.size()) {
            return SELECTION_NONE;
        } else {
            return SELECTION_PARTIAL;
        }
    }

    /**
     * notifyDataSetChanged is needed so the bound row checkboxes redraw from the new flags.
     */
    private void selectAllItems() {
        for (JunkFile fileItem : fileItems) {
            fileItem.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAllItems() {
        for (JunkFile fileItem : fileItems) {
            fileItem.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Logs one delete event per category; a fileType outside 1 to 4 hits default and logs nothing.
     */
    private void reportFileTypeEvent() {
        switch (fileType) {
            default:
                break;
            case 1:
                EventTracker.logEvent(EventTracker.BIG_FILES_DELETE_VIDEOS);
                break;
            case 2:
                EventTracker.logEvent(EventTracker.BIG_FILES_DELETE_PICTURES);
                break;
            case 3:
                EventTracker.logEvent(EventTracker.BIG_FILES_DELETE_AUDIO);
                break;
            case 4:
                EventTracker.logEvent(EventTracker.BIG_FILES_DELETE_DOCUMENTS);
                break;
        }
    }

    /**
     * Called on a debounced click from the view binding. The checked items are gathered into a
     * separate list before the dialog opens, so the confirm callback iterates that list while
     * removing from fileItems. With nothing checked no dialog appears, though the analytics event
     * has already been logged.
     */
    @OnClick(R.id.button_delete)
    public void clickDelete() {
        reportFileTypeEvent();

        List<JunkFile> itemsToDelete = new ArrayList<>();
        for (JunkFile fileItem : fileItems) {
            if (fileItem.isChecked()) {
                itemsToDelete.add(fileItem);
            }
        }

        if (itemsToDelete.size() > 0) {
            DialogHelper.showConfirmDialog(
                    this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete),
                    (dialog, which) -> {
                        Log.d("2222", "onClick: ");

                        // Each file is deleted by path and its entry removed from fileItems, the
                        // list the adapter shows; one refresh then redraws the rows, and the
                        // button total is recomputed from what stays checked.
                        for (JunkFile fileItem : itemsToDelete) {
                            JunkFileUtils.deleteFile(fileItem.getPath());
                            fileItems.remove(fileItem);
                        }
                        adapter.notifyDataSetChanged();
                        updateDeleteButton();
                    },
                    getString(R.string.big_files_delete_confirm_cancel),
                    null
            );
        }
    }

    /**
     * setChecked here does not fire the header's click listener, so syncing the box never changes
     * any row. Only SELECTION_ALL ticks it, so unticking one row after select-all unticks the
     * header and leaves the other rows checked.
     */
    private void updateSelectAllCheck() {
        int selectionState = getSelectionState();
        switch (selectionState) {
            case SELECTION_PARTIAL:
                selectAllCheck.setChecked(false);
                break;
            case BigFilesDetailActivity.SELECTION_ALL:
                selectAllCheck.setChecked(true);
                break;
            case BigFilesDetailActivity.SELECTION_NONE:
                selectAllCheck.setChecked(false);
                break;
        }
    }

    /**
     * Sums the sizes of checked items as a long. Example: checked files of 300 and 200 bytes give
     * 500, which formatSize turns into readable text placed into the big_files_delete string.
     */
    private void updateDeleteButton() {
        long totalSize = 0;
        for (JunkFile fileItem : fileItems) {
            if (fileItem.isChecked()) {
                totalSize += fileItem.getSize();
            }
        }
        textViewDelete.setText(
                getString(
                        R.string.big_files_delete,
                        JunkFileUtils.formatSize(this, totalSize)
                )
        );
    }
}
