/*
 * Shows groups of similar photos, parsed from a JSON intent extra, as rows holding a strip of
 * checkable thumbnails, and deletes the checked ones. The checked flag on each parsed Photo is the
 * one selection state: checkLargest, uncheckAll and the per-photo checkboxes write it, and
 * onSelectionChanged rebuilds selectedCount and selectedPaths from it. Each writer is followed by
 * onSelectionChanged, because clickBottom reads only those two derived fields. On start, the
 * largest photo of each group is checked before the first count.
 */
package alterel.android.optimizer.storages.duplicate_photo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import alterel.android.optimizer.R;
import alterel.android.optimizer.common.CommonListBaseActivity;

import co.implus.implus_base.db.DbEntity;
import co.implus.implus_base.similarphotos.entry.Group;
import co.implus.implus_base.similarphotos.entry.Photo;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.DisplayUtils;
import co.implus.implus_base.helper.files.JunkFileUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SimilarPhotosActivity extends CommonListBaseActivity<Group, DbEntity> {
    /**
     * Intent extra key whose value is a JSON array of Group objects, read in createItems.
     */
    public static final String KEY_SIMILAR_PHOTOS = "SIMILAR_PHOTOS";
    Switch recommendSwitch;
    /**
     * Both fields are rebuilt from scratch by onSelectionChanged and read by clickBottom.
     */
    int selectedCount = 0;
    List<String> selectedPaths = new ArrayList<>();

    /**
     * Unchecks every photo in every group. Like checkLargest, it skips a group without a photo
     * list.
     */
    private void uncheckAll() {
        for (Group group : beans) {
            if (group.getPhotoList() == null) continue;
            for (Photo photo : group.getPhotoList()) {
                photo.setChecked(false);
            }
        }
    }

    /**
     * Checks the biggest photo in each group that has a photo list, leaving other flags as they
     * are. The scan uses a strict greater-than, so ties keep the earlier photo: sizes 300, 500,
     * 500 check index 1, and if no size is above zero, index 0 is checked.
     */
    private void checkLargest() {
        for (Group group : beans) {
            if (group.getPhotoList() != null) {
                long largest = 0;
                int index = 0;
                int i = 0;
                while (i < group.getPhotoList().size()) {
                    long size = group.getPhotoList().get(i).getSize();
                    if (size > largest) {
                        index = i;
                        largest = size;
                    }
                    i++;
                }
                group.getPhotoList().get(index).setChecked(true);
            }
        }
    }

    @Override
    public void clickBottom() {
        // Nothing happens with no photo checked; otherwise, after confirmation, each selected path
        // is removed from disk and from the media store, and the screen closes.
        if (selectedCount != 0) {
            DialogHelper.showConfirmDialog(this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete),
                    (dialogInterface, which) -> {
                        for (String path : selectedPaths) {
                            JunkFileUtils.deleteFile(path);
                            JunkFileUtils.removeFromMediaStore(SimilarPhotosActivity.this, path);
                        }
                        finish();
                    },
                    getString(R.string.big_files_delete_confirm_cancel),
                    null);
        }
    }

    public void clickRecommended() {
        if (recommendSwitch != null) {
            Toast.makeText(this, "switch - " + recommendSwitch.isChecked(), Toast.LENGTH_SHORT).show();
            // On checks the largest photo of each group; off clears every check. The count is
            // rebuilt before the redraw so both reflect the new flags.
            if (recommendSwitch.isChecked()) {
                checkLargest();
            } else {
                uncheckAll();
            }
            onSelectionChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        // adContainer is assigned before the base setup runs. It is added as a header later, in
        // initScreen.
        adContainer = (RelativeLayout) createAdView();
        super.initViews();
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Preselection runs after super.initScreen, and onSelectionChanged then brings
        // selectedCount and selectedPaths in line with it.
        checkLargest();
        onSelectionChanged();
        setBottomText(R.string.delete_selected_photos);
        adapter.addHeaderView(adContainer);
    }

    @Override
    protected List<Group> createItems() {
        List<Group> groups = JSON.parseArray(getIntent().getStringExtra(KEY_SIMILAR_PHOTOS), Group.class);
        // A null or empty parse result becomes a new empty list, so this never returns null.
        if (groups == null || groups.size() <= 0) {
            return new ArrayList<>();
        } else {
            return groups;
        }
    }

    @Override
    protected View createHeaderView() {

        // The layout id is fixed by getHeaderLayoutId, so this branch is taken; if the switch is
        // not found, clickRecommended is never reached.
        if (getHeaderLayoutId() != 0) {
            View view = LayoutInflater.from(this)
                    .inflate(getHeaderLayoutId(), null);
            recommendSwitch = view.findViewById(R.id.switch_similar_photo);
            if (recommendSwitch != null) {
                recommendSwitch.setOnClickListener(v -> {
                    clickRecommended();
                });
            }
            return view;
        }
        return null;
    }

    @Override
    protected void onSelectionChanged() {
        selectedCount = 0;
        selectedPaths.clear();
        for (Group group : beans) {
            // A group without a photo list has nothing to select, as in checkLargest.
            if (group.getPhotoList() == null) continue;
            for (Photo photo : group.getPhotoList()) {
                if (photo.isChecked()) {
                    selectedCount++;
                    selectedPaths.add(photo.getPath());
                }
            }
        }
    }

    @Override
    protected void convertItem(BaseViewHolder baseViewHolder, Group group) {
        // Row labels show a 1-based position found by searching beans, next to the group count,
        // for example 2 and 5 for the second of five groups.
        baseViewHolder.setText(R.id.text_position, "" + (beans.indexOf(group) + 1));
        baseViewHolder.setText(R.id.text_total, "" + beans.size());
        LinearLayout linearLayout = baseViewHolder.getView(R.id.layout_similar_item_container);
        // The row view may be reused for another group, so its old thumbnails are cleared before
        // the strip is rebuilt.
        linearLayout.removeAllViews();
        if (group.getPhotoList() != null && group.getPhotoList().size() > 0) {
            for (Photo photo : group.getPhotoList()) {
                View photoView = LayoutInflater.from(this)
                        .inflate(R.layout.item_dup_photo_list, linearLayout, false);
                ImageView imageView = photoView.findViewById(R.id.image_item_photo);
                final CheckBox checkBox = photoView.findViewById(R.id.check_item_selected);
                if (checkBox != null) {
                    checkBox.setChecked(photo.isChecked());
                }
                // A tap writes the box's new state to this photo and recounts; the adapter is not
                // redrawn, since the box already shows the new state.
                checkBox.setOnClickListener((View view) -> {
                    photo.setChecked(checkBox.isChecked());
                    onSelectionChanged();
                });
                // Each thumbnail is a 108 dp square with 8 dp to its right, converted to pixels
                // for the screen density.
                int itemSize = DisplayUtils.dp2px(this, 108.0f);
                Glide.with(this)
                        .load(photo.getPath())
                        .into(imageView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                layoutParams.rightMargin = DisplayUtils.dp2px(this, 8.0f);
                linearLayout.addView(photoView, layoutParams);
            }
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_similar_photos;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_similar_photos;
    }

    @Override
    protected boolean hasPresetItems() {
        return true;
    }
}
