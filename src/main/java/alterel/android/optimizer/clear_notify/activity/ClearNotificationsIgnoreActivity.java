/*
 * Lists installed apps sorted by name and checks each app whose package is in the ignored-packages
 * table; the user toggles apps on or off that list. loadApps reads the table and the installed
 * apps in the background and refills the adapter's list on the main thread. initScreen starts the
 * load, then builds the adapter over that same list. Each toggle updates the app row, posts an
 * IgnoredPackage event with the package and its new state, and queues an insert or delete on a
 * single background thread.
 */
package alterel.android.optimizer.clear_notify.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.clear_notify.adapter.NotificationIgnoreListAdapter;

import co.implus.implus_base.db.ignore_package.IgnoredPackage;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDao;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDatabase;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// Ignored apps

public class ClearNotificationsIgnoreActivity extends ToolbarBaseActivity<IgnoredPackageDao> {

    @BindView(R.id.recycler_ignore_list)
    RecyclerView recyclerView;

    /**
     * Filled by the first step of loadApps and read by its map step on the same chain.
     */
    List<IgnoredPackage> ignoredPackages;

    /**
     * The adapter shows this same instance, so it is refilled in place.
     */
    List<AppInfo> apps;

    NotificationIgnoreListAdapter adapter;

    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.header_notification_ignore_list, null);
    }


    /**
     * No observeOn comes before map, so listing, sorting and marking apps also run on the io
     * thread, in a list of their own. Only the refill of the adapter's list and its refresh run on
     * the main thread.
     */
    private void loadApps() {
        compositeDisposable.add(Observable.create(emitter -> {
            database = IgnoredPackageDatabase.getInstance().getDatabase(getApplicationContext());
            ignoredPackages = database.getDao().getAll();
            // The emitted value is only a signal; map ignores it and reads ignoredPackages.
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).map(obj -> {
            List<AppInfo> installedApps = InstalledPackages.getInstalledApps(this, false);
            // Upper-cased names are compared, so case does not change the order: "alpha", "Beta",
            // "charlie".
            Collections.sort(installedApps, (ai1, ai2) -> {
                return (ai1.getAppName().toUpperCase().compareTo(ai2.getAppName().toUpperCase()));
            });

            // 设置选择的
            for (IgnoredPackage ignoredPackage : ignoredPackages) {
                for (AppInfo app : installedApps) {
                    if (ignoredPackage.getPackageName().equals(app.getPackageName())) {
                        app.setChecked(true);
                        break;
                    }
                }
            }

            return installedApps;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(installedApps -> {
            apps.clear();
            apps.addAll(installedApps);
            adapter.notifyDataSetChanged();
            // Replaces the loading view, so the empty view shows if no apps came back.
            adapter.setEmptyView(getEmptyView());
        }));
    }


    @Override
    protected void initScreen() {
        super.initScreen();

        apps = new ArrayList<>();

        loadApps();


        // Built over the list created above, which the load fills later.
        adapter = new NotificationIgnoreListAdapter(this, R.layout.item_notification_ignore_list, apps);

        // 入每次加载时的动画
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);

        // 如果只运行一次动画
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(createHeaderView());

        // Stays in place until the load replaces it with the empty view.
        adapter.setEmptyView(getLoadingView());

        // The event carries the package and its new state and is posted first. The table writes
        // follow on one thread, in the order of the taps, and failures are only printed.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            boolean isChecked = ((CheckBox) view).isChecked();

            // The row is updated at once, so the list and the event match the tap before the table
            // changes.
            AppInfo appInfo = apps.get(position);
            appInfo.setChecked(isChecked);

            EventBus.getDefault().post(new IgnoredPackage(appInfo.getPackageName(), isChecked));

            if (isChecked) {

                Schedulers.single().scheduleDirect(() -> {
                    try {
                        // The stored row is built from the package name alone.
                        database.getDao().insert(new IgnoredPackage(appInfo.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


            } else {
                Schedulers.single().scheduleDirect(() -> {
                    try {
                        // The stored row is looked up first because delete takes the row, not the
                        // name.
                        IgnoredPackage ignoredPackage = database.getDao().findByPackageName(appInfo.getPackageName());
                        database.getDao().delete(ignoredPackage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });

        recyclerView.setAdapter(adapter);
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
    protected int getLayoutId() {
        return R.layout.activity_notifications_ignores;
    }
}
