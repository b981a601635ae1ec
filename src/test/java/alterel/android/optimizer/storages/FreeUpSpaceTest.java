/*
 * Tests the free-up-space features: the hub's four entries, the apps manager (uninstall, APK
 * install and delete), big files, the photo cleaner (similar and blurry photos), app cache photos,
 * and the blurry scanner's finish signal. Files are made in the shadow external storage, and media
 * files through MediaStore rows whose DATA path the test then fills. Packages are added through
 * TestApps with a "Label of " label. The static helpers click and then idle the main looper,
 * confirm the newest dialog, and poll with waitFor while background work runs. Rows are found by
 * shown text (find) and climbed to their list row (rowOf).
 */
package alterel.android.optimizer.storages;

import alterel.android.optimizer.AppTestRunner;
import alterel.android.optimizer.HeldIo;
import alterel.android.optimizer.TestApps;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.storages.big_files.BigFilesActivity;
import alterel.android.optimizer.storages.big_files.BigFilesDetailActivity;
import alterel.android.optimizer.storages.duplicate_photo.CachePhotoListActivity;
import alterel.android.optimizer.storages.duplicate_photo.DuplicatePhotosActivity;
import alterel.android.optimizer.storages.duplicate_photo.SimilarPhotosActivity;
import alterel.android.optimizer.storages.duplicate_photo.blurry.BitmapBO;
import alterel.android.optimizer.storages.duplicate_photo.blurry.BlurryPictureListActivity;
import alterel.android.optimizer.storages.duplicate_photo.blurry.BlurryScanner;
import alterel.android.optimizer.storages.packages.AppsManagerActivity;
import alterel.android.optimizer.storages.packages.fragment.InstalledFragment;

import co.implus.implus_base.similarphotos.entry.Group;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The free-up-space jobs on apps, files and photos made here. */
@RunWith(AppTestRunner.class)
public class FreeUpSpaceTest {

    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void theFourEntriesOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity hub = Robolectric.setupActivity(FreeUpSpaceActivity.class);
        // Both notification screens share this class-name prefix.
        String notify = "alterel.android.optimizer.clear_notify.activity.ClearNotifications";
        // With no notification listener enabled, the entry opens the permission screen.
        assertEquals(notify + "PermissionActivity", clickAndNext(hub, R.id.layout_free_up_clear_notifications));
        // Listing this package's listener component in the secure setting makes the same entry
        // open the notifications screen itself.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        assertEquals(notify + "Activity", clickAndNext(hub, R.id.layout_free_up_clear_notifications));
        assertEquals(AppsManagerActivity.class.getName(), clickAndNext(hub, R.id.layout_free_up_manage_apps));
        assertEquals(DuplicatePhotosActivity.class.getName(), clickAndNext(hub, R.id.layout_free_up_duplicate_photos));
        assertEquals(BigFilesActivity.class.getName(), clickAndNext(hub, R.id.layout_free_up_big_files));
    }

    @Test
    public void appsManagerUninstallsAnAppAndInstallsAndDeletesAnApk() throws Exception {
        install("com.example.victim");
        StorageStats stats = new StorageStats();
        // 5 << 20 is 5,242,880 bytes, which Formatter shows as the row's size below.
        stats.codeBytes = 5 << 20;
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT,
                "com.example.victim", Process.myUserHandle(), stats);
        // A 10-byte file is enough, because the archive info below is registered for its path.
        File apk = write("Download/game.apk", 10);
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.game";
        archive.versionName = "2.5";
        archive.applicationInfo = new ApplicationInfo();
        // Parsing this path now gives package com.example.game, version 2.5.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        HeldIo io = HeldIo.hold();
        Activity activity = Robolectric.setupActivity(AppsManagerActivity.class);
        // The apps load on an io thread; the list drawn changes on the main thread only.
        io.release();
        // Right after release no main-looper idle has run yet, so the installed page's adapter
        // must still be empty.
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page instanceof InstalledFragment) {
                RecyclerView installed = page.getView().findViewById(R.id.recycler_package_list);
                assertTrue(((BaseQuickAdapter<?, ?>) installed.getAdapter()).getData().isEmpty());
            }
        }
        // Polls until the victim's label row is shown.
        waitFor(() -> find(activity.getWindow().getDecorView(), "Label of com.example.victim") != null);
        View row = rowOf(find(activity.getWindow().getDecorView(), "Label of com.example.victim"));
        // Usage access is held, so the page opens with the apps' sizes.
        assertEquals(Formatter.formatFileSize(app, 5 << 20), ((TextView) row.findViewById(R.id.text_item_content)).getText().toString());
        // Ticks the row so the uninstall button acts on it.
        row.findViewById(R.id.check_item_selected).performClick();
        click(activity, R.id.button_uninstall);
        // Uninstall goes through an ACTION_DELETE intent started for a result, with the package as
        // its data.
        Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.victim", uninstall.getDataString());
        // The package is removed before RESULT_OK is returned, as the system would have done, so
        // the reload no longer finds it.
        shadowOf(app.getPackageManager()).deletePackage("com.example.victim");
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        // One second of idling lets the list reload and redraw.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(find(activity.getWindow().getDecorView(), "Label of com.example.victim"));

        // The APK row is in the second tab, under "Not installed".
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // find only matches shown views, so the tab switch and idle above are needed first.
        View apkRow = rowOf(find(activity.getWindow().getDecorView(), "game.apk"));
        assertNotNull(find(activity.getWindow().getDecorView(), app.getString(R.string.apps_manager_not_installed)));
        // Clicking the row selects it for the install and delete buttons.
        apkRow.performClick();
        click(activity, R.id.button_install);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The APK is handed to the installer through the app's FileProvider authority.
        assertEquals("alterel.android.optimizer.fileprovider", installer.getData().getAuthority());
        click(activity, R.id.button_delete);
        // Deleting asks first; confirming removes both the file and its row.
        confirm();
        assertFalse(apk.exists());
        assertNull(find(activity.getWindow().getDecorView(), "game.apk"));
    }

    @Test
    public void bigFilesListsALargeVideoAndDeletesIt() throws IOException {
        // 3 << 20 is 3,145,728 bytes, a sparse file of that length.
        long size = 3 << 20;
        File video = media("Movies/", "trip.mp4", "video/mp4", size);
        Activity overview = Robolectric.setupActivity(BigFilesActivity.class);
        TextView videoSize = overview.findViewById(R.id.text_big_files_vidoe_size);
        // The video size is filled in after a background query, so the test waits for any text.
        waitFor(() -> videoSize.getText().length() > 0);
        assertEquals(Formatter.formatFileSize(app, size), videoSize.getText().toString());

        click(overview, R.id.layout_big_files_video);
        Intent open = shadowOf(overview).getNextStartedActivity();
        assertEquals(BigFilesDetailActivity.class.getName(), open.getComponent().getClassName());
        // The video entry passes 1 as the file type to the detail screen.
        assertEquals(1, open.getIntExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 0));
        // Built with the same intent, so the detail screen gets the type.
        Activity detail = Robolectric.buildActivity(BigFilesDetailActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rowOf(find(detail.getWindow().getDecorView(), video.getName())).findViewById(R.id.check_item_selected).performClick();
        // The delete button's text carries the formatted size of the ticked files.
        assertEquals(app.getString(R.string.big_files_delete, Formatter.formatFileSize(app, size)),
                ((TextView) detail.findViewById(R.id.button_delete)).getText().toString());
        click(detail, R.id.button_delete);
        confirm();
        assertFalse(video.exists());
        assertNull(find(detail.getWindow().getDecorView(), video.getName()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoCleanerGroupsLookAlikesFindsTheBlurryOneAndDeletesThem() throws IOException {
        // The 144 by 128 image with 16 px stripes and the 288 by 256 image with 32 px stripes both
        // have 9 stripes, so they look alike. The flat grey image has no edges at all.
        File small = photo("stripes.png", 144, 128, 16);
        File large = photo("stripes_large.png", 288, 256, 32);
        File flat = photo("flat.png", 144, 128, 0);
        // Robolectric's native runtime looks up its JNI classes on first use; done here on the main
        // thread, as a scoring thread doing it first at times aborts the JVM.
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(flat));
        // Opening the hub starts the similar and blurry scans.
        Activity hub = Robolectric.setupActivity(DuplicatePhotosActivity.class);
        TextView blurry = hub.findViewById(R.id.text_blurry_photos_count);
        // One blurry photo is expected: the flat grey one.
        waitFor(() -> blurry.getText().toString().equals(app.getString(R.string.dup_photos_blurry_count, 1)));
        // One similar group is expected: the two striped images.
        assertEquals(app.getString(R.string.dup_photos_similar_count, 1),
                ((TextView) hub.findViewById(R.id.text_similar_photos_count)).getText().toString());

        click(hub, R.id.layout_similar_photos);
        Intent similar = shadowOf(hub).getNextStartedActivity();
        // The similar groups travel to the next screen as a JSON string extra.
        List<Group> groups = JSON.parseArray(similar.getStringExtra(SimilarPhotosActivity.KEY_SIMILAR_PHOTOS), Group.class);
        assertEquals(1, groups.size());
        // The group lists the small image first, then the large one.
        assertEquals(Arrays.asList(small.getPath(), large.getPath()), Arrays.asList(
                groups.get(0).getPhotoList().get(0).getPath(), groups.get(0).getPhotoList().get(1).getPath()));
        // The largest photo of the group is ticked on opening.
        Activity similarScreen = Robolectric.buildActivity(SimilarPhotosActivity.class, similar).setup().get();
        // The bottom button deletes the ticked photos after the dialog.
        click(similarScreen, R.id.button_bottom);
        confirm();
        assertFalse(large.exists());
        // The deleted path is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(large.getPath()));
        assertTrue(small.exists());
        assertTrue(similarScreen.isFinishing());
        // A group without its photo list opens with nothing to tick, and the switch passes it by.
        Activity noList = Robolectric.buildActivity(SimilarPhotosActivity.class, new Intent(app, SimilarPhotosActivity.class)
                .putExtra(SimilarPhotosActivity.KEY_SIMILAR_PHOTOS, "[{}]")).setup().get();
        // Toggling the switch twice must cope with the missing photo list.
        noList.findViewById(R.id.switch_similar_photo).performClick();
        noList.findViewById(R.id.switch_similar_photo).performClick();
        click(noList, R.id.button_bottom);
        // With nothing ticked, the button does not finish the screen.
        assertFalse(noList.isFinishing());

        click(hub, R.id.layout_blurry_photos);
        Activity blurryScreen = Robolectric.buildActivity(BlurryPictureListActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // Lets the blurry list load before select-all.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(blurryScreen, R.id.check_select_all);
        click(blurryScreen, R.id.button_delete);
        confirm();
        assertFalse(flat.exists());
        // The flat photo's MediaStore row must be gone along with its file.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{flat.getPath()}, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void cachePhotosDeletesTheTickedAppCaches() throws IOException {
        install("com.example.cached");
        // 1000 bytes under the app's cache folder in shared storage, which the screen lists by
        // package name.
        File cache = write("Android/data/com.example.cached/cache/thumb.jpg", 1000);
        Activity screen = Robolectric.setupActivity(CachePhotoListActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(find(screen.getWindow().getDecorView(), "com.example.cached"));
        click(screen, R.id.check_select_all);
        click(screen, R.id.button_delete);
        confirm();
        assertFalse(cache.exists());
        assertNull(find(screen.getWindow().getDecorView(), "com.example.cached"));
    }

    @Test
    public void blurryScanFinishesWhenTheLastPhotoIsSharpOrUnreadable() {
        // The scanner is a shared instance, so the listener is removed at the end.
        BlurryScanner scanner = BlurryScanner.getInstance(app);
        // Stored scores of 5 and 500 are replayed by scanPhotos for these paths.
        scanner.saveBlurriness(app, 5, "/blurry.jpg");
        scanner.saveBlurriness(app, 500, "/sharp.jpg");
        // A one-element array lets the anonymous listener count finishes.
        int[] finished = {0};
        BlurryScanner.Listener listener = new BlurryScanner.Listener() {
            @Override
            public void onScanFinished() {
                finished[0]++;
            }

            @Override
            public void onPhotoScored(BitmapBO photo, double blurry) {
            }

            @Override
            public void onPhotoRemoved(String path) {
            }
        };
        scanner.addListener(listener);
        // Stored scores are replayed in order: the sharp one comes last.
        scanner.setPendingCount(2);
        scanner.scanPhotos(Arrays.asList(new BitmapBO(1, "/blurry.jpg"), new BitmapBO(2, "/sharp.jpg")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exactly one finish for the pair of photos.
        assertEquals(1, finished[0]);
        // A photo without a thumbnail fails to score and still counts.
        scanner.setPendingCount(1);
        // This path has no stored score and no file, so scoring runs and fails.
        scanner.scanPhotos(Arrays.asList(new BitmapBO(404, "/missing.jpg")));
        // The failed scoring is asynchronous, so the test polls for the second finish.
        waitFor(() -> finished[0] == 2);
        scanner.removeListener(listener);
    }

    /** Clicks the view and gives the class of the screen it started. */
    static String clickAndNext(Activity activity, int id) {
        click(activity, id);
        // Reads the intent the click queued on the activity's shadow.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A click, then the main looper runs (ButterKnife takes clicks again after that). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling for one second runs delayed main-looper tasks due within that time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Presses the positive button of the dialog on screen. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's action and its follow-up UI work run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Lets background work and the main looper run until done holds. */
    static void waitFor(BooleanSupplier done) {
        // Up to 200 rounds, each a 50 ms sleep and then 100 ms of main-looper idling. A final
        // check fails the test if the condition still doesn't hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The shown text view with this text, or null. */
    static TextView find(View view, String text) {
        // Depth-first in child order, so the first shown match wins. Views that are hidden or
        // inside hidden parents never match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    static View rowOf(View view) {
        // The view must sit inside a RecyclerView. The loop stops at the RecyclerView's direct
        // child, which is the row.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A media store row, and its file (sparse) at the path the store gives it. */
    File media(String folder, String name, String mime, long size) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, size);
        // Image types go to the images table; everything else goes to the files table.
        Uri uri = mime.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        Uri row = app.getContentResolver().insert(uri, values);
        // The store chooses the file's path and reports it in the DATA column.
        try (Cursor cursor = app.getContentResolver().query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength makes a sparse file of the size stored in the row, without writing the
                // bytes.
                out.setLength(size);
            }
            return file;
        }
    }

    /** A PNG in the media store: vertical black and white stripes of the width, or flat grey. */
    private File photo(String name, int width, int height, int stripe) throws IOException {
        // The row is stored with size 0, and the PNG is written to its path afterwards.
        File file = media("Pictures/", name, "image/png", 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // With stripe 16, columns 0 to 15 are black, 16 to 31 white, and so on. A stripe
                // of 0 gives flat grey.
                bitmap.setPixel(x, y, stripe == 0 ? Color.GRAY : (x / stripe) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File write(String path, int bytes) throws IOException {
        // The path is relative to the external storage root, and missing folders are created.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    private void install(String pkg) {
        // The "Label of " prefix is the text the apps-manager rows are found by.
        TestApps.install(app, pkg, "Label of " + pkg, 0, true);
    }
}
