/*
 * Runs the quick-clean screen: it asks for storage write permission, scans for junk on a
 * background thread, lists the results in an expandable list grouped by kind, and deletes what the
 * user checks. Once permission is granted, setupRecyclerView creates the lists and the adapter and
 * starts loadJunkData. loadJunkData fills the shared lists and size fields on an IO thread and
 * tells the main thread, by index, which group to add. clickBottom later reads the checked flags
 * that the row holders wrote into the items, opens the result screen with the selected size and
 * deletes the files on another thread.
 */
package alterel.android.optimizer.clean.adapter.expandable;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.boost.CompleteActivity;

import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkGenre;
import co.implus.implus_base.utils.junk.JunkItem;
import co.implus.implus_base.utils.junk.JunkScanner;
import co.implus.implus_base.utils.junk.LogsInfo;
import co.implus.implus_base.utils.junk.OtherJunk;
import co.implus.implus_base.utils.junk.Rule;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuickCleanExpandableActivity extends ToolbarBaseActivity {


    @BindString(R.string.quick_clean_items)
    String stringItems;
    @BindView(R.id.recycler_app_cache_list)
    RecyclerView recyclerView;
    @BindView(R.id.text_quick_clean_total_size)
    TextView textViewTotalSize;

    /**
     * Per-kind sizes summed by loadJunkData on the background thread; totalSize is the figure the
     * header shows. Empty directories add nothing to any of them.
     */
    private long systemCacheSize;
    private long appJunkSize;
    private long logSize;
    private long totalSize;

    /**
     * Stays null until storage permission is granted, which lets clickBottom tell that no scan
     * ran.
     */
    private JunkGenreAdapter adapter;
    private List<JunkGenre> genres;

    /**
     * Each list backs one group of the adapter and is filled on the IO thread. After a scan, logs
     * and emptyDirs each hold a single entry.
     */
    private List<JunkItem> systemCaches;
    private List<JunkItem> appJunks;
    private List<JunkItem> logs;
    private List<JunkItem> emptyDirs;
    private LogsInfo logsInfo;

    private RxPermissions permissions;

    /**
     * Sum of the checked items' sizes, built up by clickBottom and sent to the result screen.
     */
    private long selectedSize = 0L;

    /**
     * Must run before loadJunkData, which adds to these lists and to the adapter.
     */
    private void setupRecyclerView() {

        systemCaches = new ArrayList<>();
        appJunks = new ArrayList<>();
        genres = new ArrayList<>();
        emptyDirs = new ArrayList<>();
        logs = new ArrayList<>();

        adapter = new JunkGenreAdapter(genres);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        loadJunkData();
    }

    private void updateTotalSize() {
        textViewTotalSize.setText(JunkFileUtils.formatSize(this, totalSize));
    }

    @OnClick(R.id.button_clean)
    public void clickBottom() {

        EventTracker.logEvent(EventTracker.CLEAN_CLICK_EVENT);

        // The adapter is created only after permission is granted, so a null adapter means no scan
        // ran and the permission tip is shown again.
        if (adapter == null) {
            Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
            return;
        }


        // Collects every checked child across all groups; the flags were set by the row holders'
        // check box listeners.
        List<JunkItem> selectedJunkItems = new ArrayList<>();

        for (JunkGenre genre : adapter.getGroups()) {

            final int itemCount = genre.getItems().size();

            for (int i = 0; i < itemCount; i++) {

                JunkItem childItem = genre.getItems().get(i);

                if (childItem.isChecked()) {
                    selectedJunkItems.add(childItem);
                }
            }
        }

        Log.e("TAG", "selected junk items: " + selectedJunkItems.toString());

        // Becomes true as soon as any item is checked, whatever its type.
        boolean hasSelection = false;

        for (JunkItem junkItem : selectedJunkItems) {

            // Only app caches, logs and rules add to the size passed to the result screen.
            switch (junkItem.getType()) {
                case JunkItem.TYPE_APP_CACHE:
                    AppCacheInfo appCacheInfo = (AppCacheInfo) junkItem;
                    selectedSize += appCacheInfo.getSize();
                    break;
                case JunkItem.TYPE_LOGS:
                    LogsInfo logsInfo = (LogsInfo) junkItem;
                    selectedSize += logsInfo.getSize();
                    break;
                case JunkItem.TYPE_RULE:
                    Rule rule = (Rule) junkItem;
                    selectedSize += rule.getSize();
                    break;
            }

            hasSelection = true;
        }

        // For example, a checked 2 MB app cache and a 1 MB logs entry give a selectedSize of 3 MB,
        // which is formatted into the result_value extra.
        if (hasSelection) {

            Intent intent = new Intent(QuickCleanExpandableActivity.this, CompleteActivity.class);
            intent.putExtra("type", CompleteActivity.TYPE_QUICK_CLEAN);
            intent.putExtra("result_value", JunkFileUtils.formatSize(this, selectedSize));
            startActivity(intent);

            // Deletion runs on a separate thread while the result screen opens. It works only from
            // selectedJunkItems, not from the adapter.
            runNewThread(() -> {

                for (JunkItem junkItem : selectedJunkItems) {

                    switch (junkItem.getType()) {
                        case JunkItem.TYPE_APP_CACHE:
                            AppCacheInfo appCacheInfo = (AppCacheInfo) junkItem;
                            File file = new File(appCacheInfo.getPath());
                            JunkFileUtils.deleteFile(file);
                            break;
                        case JunkItem.TYPE_RULE:
                            Rule rule = (Rule) junkItem;
                            // A rule deletes its whole absolute directory in one call.
                            file = new File(rule.getAbsoluteDir());
                            JunkFileUtils.deleteFile(file);
                            break;
                        // Empty directories and log files are removed path by path, and each path
                        // is also dropped from the MediaStore.
                        case JunkItem.TYPE_EMPTY_DIRS:
                            OtherJunk emptyDir = (OtherJunk) junkItem;
                            for (String path : emptyDir.getLocation()) {
                                file = new File(path);
                                JunkFileUtils.deleteFile(file);
                                JunkFileUtils.removeFromMediaStore(this, file);
                            }
                            break;
                        case JunkItem.TYPE_LOGS:
                            LogsInfo logsInfo = (LogsInfo) junkItem;
                            for (String log : logsInfo.getLogFileList()) {
                                file = new File(log);
                                JunkFileUtils.deleteFile(file);
                                JunkFileUtils.removeFromMediaStore(this, file);
                            }
                            break;
                    }

                }

            });

            // Closes the scan screen. When nothing is checked, this branch is skipped and the
            // screen stays open.
            finish();

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_clean_expandable;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // The subscription goes into the inherited disposable field. A granted permission starts
        // the list setup and the scan; a denied one only shows a tip.
        permissions = new RxPermissions(this);
        disposable = permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        setupRecyclerView();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Scans in a fixed order on an IO thread and emits 0 to 4 as each stage ends. The observer
     * runs on the main thread and turns 0 to 3 into the system cache, logs, empty directory and
     * app junk groups, in that order. It refreshes the total after every emission.
     */
    protected void loadJunkData() {

        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {

            systemCaches.clear();
            genres.clear();

            // The totals restart at zero before the stages add to them.
            systemCacheSize = 0L;
            appJunkSize = 0L;
            totalSize = 0L;
            logSize = 0L;

            // Sizes are summed by casting each entry to AppCacheInfo, so getAppCaches must return
            // only that type.
            systemCaches.addAll(JunkScanner.getAppCaches(this));

            for (int i = 0; i < systemCaches.size(); i++) {
                JunkItem systemCache = systemCaches.get(i);
                systemCacheSize += ((AppCacheInfo) systemCache).getSize();
            }

            totalSize += systemCacheSize;

            emitter.onNext(0);

            logsInfo = JunkScanner.getLogsInfo(this);

            logs.add(logsInfo);
            logSize = logsInfo.getSize();
            totalSize += logSize;

            emitter.onNext(1);

            // All empty-directory paths go into one OtherJunk, so that group holds a single item.
            List<String> emptyDirs = JunkScanner.getEmptyDirs(this);

            this.emptyDirs.add(new OtherJunk(emptyDirs));

            emitter.onNext(2);

            appJunks.addAll(JunkScanner.getAppJunks());

            for (int i = 0; i < appJunks.size(); i++) {
                JunkItem appJunk = appJunks.get(i);
                // Each app junk entry is summed as a Rule.
                appJunkSize += ((Rule) appJunk).getSize();
            }

            emitter.onNext(3);

            // totalSize gains appJunkSize only after emission 3. Emission 4 adds no group; it
            // refreshes the header with the app junk size included.
            totalSize += appJunkSize;

            emitter.onNext(4);

            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onNext(Integer index) {

                        List<JunkGenre> section;

                        // Index 4 matches no case and goes straight to the header refresh.
                        switch (index) {
                            case 0:
                                section = new ArrayList<>();
                                section.add(new JunkGenre(getString(R.string.quick_clean_system_cache), systemCaches));
                                adapter.addGenres(section);
                                break;
                            case 1:
                                section = new ArrayList<>();
                                section.add(new JunkGenre(getString(R.string.quick_clean_useless_log), logs));
                                adapter.addGenres(section);
                                break;
                            case 2:
                                section = new ArrayList<>();
                                section.add(new JunkGenre(getString(R.string.quick_clean_empty_dir), emptyDirs));
                                adapter.addGenres(section);
                                break;
                            case 3:
                                section = new ArrayList<>();
                                section.add(new JunkGenre(getString(R.string.quick_clean_app_junks), appJunks));
                                adapter.addGenres(section);
                                break;
                        }

                        updateTotalSize();

                    }

                    // Runs after all five emissions. Group 0 is the system cache group, added at
                    // emission 0.
                    @Override
                    public void onComplete() {
                        // expand the first group
                        adapter.expandGroup(0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed scan is only printed; groups already added stay on screen.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited compositeDisposable container along with the screen's
                        // other subscriptions.
                        compositeDisposable.add(d);
                    }
                });
    }

}
