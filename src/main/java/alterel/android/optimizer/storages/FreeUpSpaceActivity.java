/*
 * Hub screen for four cleanup tools: clearing notifications, managing apps, duplicate photos and
 * big files. Each tap logs an analytics event. The notification entry then picks between the
 * cleaner and its permission screen by notification access. The other three ask RxPermissions for
 * storage write access and open the tool only when it is granted, showing a toast otherwise.
 * isFirstClick and disposable come from the base activity and are shared by all four entries.
 */
package alterel.android.optimizer.storages;

import android.Manifest;
import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsPermissionActivity;
import alterel.android.optimizer.storages.big_files.BigFilesActivity;
import alterel.android.optimizer.storages.duplicate_photo.DuplicatePhotosActivity;
import alterel.android.optimizer.storages.packages.AppsManagerActivity;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.helper.analytics.EventTracker;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class FreeUpSpaceActivity extends ToolbarBaseActivity {

    private RxPermissions rxPermissions;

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
        return R.layout.activity_free_up_space;
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Created here, so initScreen must have run before any of the storage entries is
        // tapped, or rxPermissions is null.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onBack(long duration) {
        super.onBack(duration);
        // The back event carries getDuration() from the base activity, not the duration argument
        // passed to super.
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_BACK,
                EventTracker.LABEL_BACK, getDuration());
    }

    @OnClick(R.id.layout_free_up_clear_notifications)
    public void clickClearNotifications() {
        // isFirstClick is shared, so only the first tap on any of the four entries logs
        // FIRST_CLICK, with that entry's label; later taps log only the regular click event.
        if (isFirstClick) {
            EventTracker.logEvent(EventTracker.FIRST_CLICK, EventTracker.LABEL_CLEAR_NOTIFICATIONS);
            isFirstClick = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK,
                EventTracker.LABEL_CLEAR_NOTIFICATIONS);
        // With notification access the cleaner opens directly; without it, the permission screen
        // opens instead.
        if (NotificationAccessChecker.hasNotificationAccess(this)) {
            startActivity(ClearNotificationsActivity.class);
        } else {
            startActivity(ClearNotificationsPermissionActivity.class);
        }
    }

    @OnClick(R.id.layout_free_up_manage_apps)
    public void clickManageApps() {
        if (isFirstClick) {
            EventTracker.logEvent(EventTracker.FIRST_CLICK, EventTracker.LABEL_MANAGE_APPS);
            isFirstClick = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK,
                EventTracker.LABEL_MANAGE_APPS);
        // The request emits whether access was granted. Only the latest subscription is kept in
        // disposable, and each new tap overwrites the reference from the previous one.
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                openAppsManager();
            } else {
                // A denied request only shows the storage permission toast; the tool screen is not
                // opened.
                Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.layout_free_up_duplicate_photos)
    public void clickDupPhotos() {
        if (isFirstClick) {
            // This entry logs its first click with FIRST_LABEL_DUPLICATE_PHOTOS, while the regular
            // click below uses LABEL_DUPLICATE_PHOTOS.
            EventTracker.logEvent(EventTracker.FIRST_CLICK, EventTracker.FIRST_LABEL_DUPLICATE_PHOTOS);
            isFirstClick = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK,
                EventTracker.LABEL_DUPLICATE_PHOTOS);
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                openDuplicatePhotos();
            } else {
                Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.layout_free_up_big_files)
    public void clickBigFiles() {
        if (isFirstClick) {
            EventTracker.logEvent(EventTracker.FIRST_CLICK, EventTracker.LABEL_BIG_FILES);
            isFirstClick = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK,
                EventTracker.LABEL_BIG_FILES);
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                openBigFiles();
            } else {
                Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each opener starts its tool with an explicit intent that carries no extras.
     */
    private void openAppsManager() {
        startActivity(new Intent(this, AppsManagerActivity.class));
    }

    private void openDuplicatePhotos() {
        startActivity(new Intent(this, DuplicatePhotosActivity.class));
    }

    private void openBigFiles() {
        startActivity(new Intent(this, BigFilesActivity.class));
    }
}
