/*
 * Lists app cache entries found by JunkScanner, capped at five, with a select-all header and
 * per-row checkboxes, and deletes the checked entries' paths after a confirmation dialog.
 * cacheItems is handed to the adapter, so checkbox toggles and removals write straight into it and
 * appear after notifyDataSetChanged. The checked flag on each AppCacheInfo is the only selection
 * state. Row clicks and select-all set it, getSelectionState reads it to keep the header box in
 * step, and clickDelete collects the checked entries from it. Delete, confirm and cancel each log
 * analytics events.
 */
package alterel.android.optimizer.storages.duplicate_photo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CachePhotoListActivity extends ToolbarBaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    CachePhotoListAdapter adapter;
    /**
     * Holds at most five entries; the adapter shows this list directly.
     */
    List<AppCacheInfo> cacheItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_photo_list;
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
        // adContainer is assigned before super.setupAdContainer() runs and is later added as the
        // second list header in initViews.
        adContainer = (RelativeLayout)createAdView();

        super.setupAdContainer();
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_common_list, null);

        TextView headerTitle = headerView.findViewById(R.id.text_header_title);
        headerTitle.setText(R.string.dup_photos_cache_list_header);

        selectAllCheck = headerView.findViewById(R.id.check_select_all);
        // Select-all only rewrites the flags and refreshes the rows; this screen has no size total
        // to update.
        selectAllCheck.setOnClickListener(v -> {
            if (selectAllCheck.isChecked()) {
                selectAllItems();
            } else {
                deselectAllItems();
            }
        });

        return headerView;
    }

    @Override
    protected void initViews() {
        super.initViews();

        List<AppCacheInfo> allCacheItems = JunkScanner.getAppCaches(this);
        cacheItems = new ArrayList<>();
        // Only the first five cache entries are listed
        if (allCacheItems.size() > 5) {
            // Example: eight scanned entries copy indices 0 to 4; three entries are all kept by
            // addAll.
            for (int i = 0; i < 5; i++) {
                cacheItems.add(allCacheItems.get(i));
            }
        } else {
            cacheItems.addAll(allCacheItems);
        }

        // Header order is the select-all header first, then the ad container added after
        // setAdapter.
        adapter = new CachePhotoListAdapter(this, R.layout.item_cache_photo_list, cacheItems);

        // 4. 给RV设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(createHeaderView());

        adapter.setEmptyView(getEmptyView());
        // position indexes cacheItems. The clicked view is the row checkbox registered in the
        // adapter, so its state is copied into the entry before the header is re-evaluated.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AppCacheInfo appCacheInfo = cacheItems.get(position);
            boolean checked = ((CheckBox)view).isChecked();
            appCacheInfo.setChecked(checked);
            updateSelectAllCheck();
        });
        // 3. 给RV设置Adapter
        recyclerView.setAdapter(adapter);

        adapter.addHeaderView(adContainer);
    }

    private CheckBox selectAllCheck;
    /**
     * Used only to tell the three states apart in updateSelectAllCheck.
     */
    private static final int SELECTION_ALL = 0x1;
    private static final int SELECTION_PARTIAL = 0x0;
    private static final int SELECTION_NONE = -0x1;

    /**
     * All checked gives ALL, none checked gives NONE, and any mix gives PARTIAL. An empty list
     * returns ALL because 0 equals the size before the unchecked test runs.
     */
    private int getSelectionState() {
        int checked = 0;
        int unchecked = 0;
        for (AppCacheInfo fileItem : cacheItems) {
            if (fileItem.isChecked()) {
                checked++;
            } else {
                unchecked++;
            }
        }
        if (checked == cacheItems.size()) {
            return SELECTION_ALL;
        } else if (unchecked == cacheItems.size()) {
            return SELECTION_NONE;
        } else {
            return SELECTION_PARTIAL;
        }
    }

    private void selectAllItems() {
        for (AppCacheInfo fileItem : cacheItems) {
            fileItem.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAllItems() {
        for (AppCacheInfo fileItem : cacheItems) {
            fileItem.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Two delete events are logged on every click, even when nothing is checked and no dialog
     * follows. The checked entries are copied to itemsToDelete first, so the confirm callback can
     * remove them from cacheItems without iterating the list it changes.
     */
    @OnClick(R.id.button_delete)
    public void clickDelete() {
        EventTracker.logEvent(EventTracker.CACHE_PHOTOS_DELETE);
        EventTracker.logEvent(EventTracker.CATEGORY_DUPLICATE_PHOTOS, EventTracker.ACTION_CACHE_PHOTOS_DELETE,
                EventTracker.LABEL_CLICK);
        List<AppCacheInfo> itemsToDelete = new ArrayList<>();
        for (AppCacheInfo fileItem : cacheItems) {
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
                        EventTracker.logEvent(EventTracker.CATEGORY_DUPLICATE_PHOTOS, EventTracker.ACTION_CACHE_PHOTOS_DELETE,
                                EventTracker.LABEL_CONFIRM);
                        // Each path is wrapped in a File for deletion and its entry removed from
                        // the adapter's list; one refresh afterwards redraws the remaining rows.
                        for (AppCacheInfo fileItem : itemsToDelete) {
                            JunkFileUtils.deleteFile(new File(fileItem.getPath()));
                            cacheItems.remove(fileItem);
                        }
                        adapter.notifyDataSetChanged();
                    },
                    getString(R.string.big_files_delete_confirm_cancel),
                    (dialog, which) -> EventTracker.logEvent(EventTracker.CATEGORY_DUPLICATE_PHOTOS,
                            EventTracker.ACTION_CACHE_PHOTOS_DELETE, EventTracker.LABEL_CANCEL)
            );
        }
    }

    /**
     * setChecked does not fire the header's click listener, so syncing the box never selects or
     * clears rows; only SELECTION_ALL ticks it.
     */
    private void updateSelectAllCheck() {
        int selectionState = getSelectionState();
        switch (selectionState) {
            case SELECTION_PARTIAL:
                selectAllCheck.setChecked(false);
                break;
            case CachePhotoListActivity.SELECTION_ALL:
                selectAllCheck.setChecked(true);
                break;
            case CachePhotoListActivity.SELECTION_NONE:
                selectAllCheck.setChecked(false);
                break;
        }
    }
}
