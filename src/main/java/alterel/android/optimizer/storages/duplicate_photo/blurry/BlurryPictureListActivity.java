/*
 * Lists the blurry photos found by BlurryScanner in a three-column grid with a select-all header,
 * and deletes the checked ones. The photos field is the scanner's own list, not a copy, so each
 * deletion here also removes the photo from the scanner's results. The checked flag on each
 * BitmapBO is the selection state: the select-all box and per-cell taps write it, and clickDelete
 * reads it. After each cell tap, updateSelectAllState brings the header box in line.
 */
package alterel.android.optimizer.storages.duplicate_photo.blurry;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.files.JunkFileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlurryPictureListActivity extends ToolbarBaseActivity {
    /**
     * Results of countCheckState, one per case: every photo checked, none checked, or a mix.
     */
    private static final int STATE_ALL_CHECKED = 1;
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL_CHECKED = 0;
    BlurryListAdapter adapter;
    private CheckBox selectAllCheckBox;
    private BlurryScanner blurryScanner;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    List<BitmapBO> photos;

    private View createSelectAllHeader() {
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_big_file_list, null);
        selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
        // The box's new state decides the action: checked selects every photo, unchecked clears
        // them all.
        selectAllCheckBox.setOnClickListener(view -> {
            if (selectAllCheckBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });
        return headerView;
    }

    /**
     * Counts both states in one pass. An empty list matches the first test, 0 equal to 0, so it
     * reports all checked; with 3 photos and 2 checked it reports partial.
     */
    private int countCheckState() {
        int checkedCount = 0;
        int uncheckedCount = 0;
        for (BitmapBO photo : photos) {
            if (photo.isChecked()) {
                checkedCount++;
            } else {
                uncheckedCount++;
            }
        }
        if (checkedCount == photos.size()) {
            return STATE_ALL_CHECKED;
        } else if (uncheckedCount == photos.size()) {
            return STATE_NONE_CHECKED;
        } else {
            return STATE_PARTIAL_CHECKED;
        }
    }

    private void selectAll() {
        for (BitmapBO photo : photos) {
            photo.setChecked(true);
        }
        // A full redraw is needed so each cell's checkbox picks up the new flag.
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (BitmapBO photo : photos) {
            photo.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The header box ends up checked only when every photo is checked; none or some both clear it.
     */
    private void updateSelectAllState() {
        int countState = countCheckState();
        if (countState != STATE_NONE_CHECKED) {
            if (countState != STATE_PARTIAL_CHECKED) {
                if (countState == STATE_ALL_CHECKED) {
                    selectAllCheckBox.setChecked(true);
                }
                return;
            }
            selectAllCheckBox.setChecked(false);
            return;
        }
        selectAllCheckBox.setChecked(false);
    }

    @OnClick({R.id.button_delete})
    public void clickDelete() {
        EventTracker.logEvent(EventTracker.EVENT_BLURRY_PHOTO_DELETE);
        EventTracker.logEvent(EventTracker.CATEGORY_PHOTO_CLEAN, EventTracker.ACTION_BLURRY_PHOTOS,
                EventTracker.LABEL_DELETE_CLICK);
        // Checked photos are gathered into a separate list first, so removing them from photos
        // inside the loop below does not disturb the iteration.
        List<BitmapBO> itemsToDelete = new ArrayList<>();
        for (BitmapBO photo : photos) {
            if (photo.isChecked()) {
                itemsToDelete.add(photo);
            }
        }
        // With nothing checked no dialog appears. Confirm and cancel each log their own event.
        if (itemsToDelete.size() > 0) {
            DialogHelper.showConfirmDialog(this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete), (dialogInterface, which) -> {
                        Log.d("2222", "onClick: ");
                        EventTracker.logEvent(EventTracker.CATEGORY_PHOTO_CLEAN,
                                EventTracker.ACTION_BLURRY_PHOTOS, EventTracker.LABEL_DELETE_CONFIRM);
                        Iterator<BitmapBO> it = itemsToDelete.iterator();
                        while (it.hasNext()) {
                            BitmapBO photo = it.next();
                            // Each photo goes from disk, then from the shown list, then from the
                            // media store by path.
                            JunkFileUtils.deleteFile(photo.getPath());
                            photos.remove(photo);
                            deleteImage(this, photo);
                        }
                        adapter.notifyDataSetChanged();
                    },
                    getString(R.string.big_files_delete_confirm_cancel),
                    (dialogInterface, which) -> EventTracker.logEvent(EventTracker.CATEGORY_PHOTO_CLEAN,
                            EventTracker.ACTION_BLURRY_PHOTOS, EventTracker.LABEL_DELETE_CANCEL));
        }
    }

    /**
     * Looks up the media store row whose data column equals the photo's path and deletes it by id;
     * if no row matches, nothing is deleted.
     */
    public void deleteImage(Context context, BitmapBO photo) {
        // Closed even when the delete throws.
        try (Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{photo.getPath()}, null)) {
            if (cursor.moveToFirst()) {
                long imageId = cursor.getLong(0);
                context.getContentResolver()
                        .delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId), null, null);
            }
        }
    }

    @Override
    protected void initViews() {
        // Set before super.initViews, and added to the grid only in initScreen.
        adContainer = (RelativeLayout) createAdView();
        super.initViews();
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        blurryScanner = BlurryScanner.getInstance(this);
        // Taken by reference, so the scanner's changes to its list and the deletions made here act
        // on the same list.
        photos = blurryScanner.getBlurryPhotos();
        for (BitmapBO photo : photos) {
            Log.e("tag", photo.getPath());
        }
        adapter = new BlurryListAdapter(this, R.layout.item_dup_photo_list, photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.addHeaderView(createSelectAllHeader());
        adapter.setEmptyView(getEmptyView());
        // A cell's checkbox tap flips that photo's flag to match the box, then refreshes the
        // header box.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            BitmapBO photo = photos.get(position);
            photo.setChecked(!photo.isChecked());
            updateSelectAllState();
        });
        recyclerView.setAdapter(adapter);
        // Added after the select-all header, so it is the second header.
        adapter.addHeaderView(adContainer);
    }

    @Override
    protected View getEmptyView() {
        return LayoutInflater.from(this)
                .inflate(R.layout.layout_photos_empty, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dup_photo_list;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }
}
