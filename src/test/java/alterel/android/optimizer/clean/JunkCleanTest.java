/*
 * Runs the quick-clean screen and the package broadcasts end to end, on files written to the
 * emulated external storage and on apps installed through the test helper. The first test lays out
 * four things: an app cache, a download log, an empty folder and the folder of an uninstalled
 * package. It waits for the scan to fill the expandable list, opens each genre and cleans, then
 * checks the size passed to the completion screen and which files are gone. The other two tests
 * hand install and removal broadcasts straight to the receiver and follow the residual-clean,
 * result and post-install screens.
 */
package alterel.android.optimizer.clean;

import alterel.android.optimizer.AppTestRunner;
import alterel.android.optimizer.TestApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.admob.InstalledActivity;
import alterel.android.optimizer.boost.CompleteActivity;
import alterel.android.optimizer.clean.adapter.expandable.QuickCleanExpandableActivity;
import alterel.android.optimizer.storages.InstallAndUninstallReceiver;

import co.implus.implus_base.helper.files.JunkFileUtils;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** Quick clean, and the screens the package broadcasts open, on storage and apps made here. */
@RunWith(AppTestRunner.class)
public class JunkCleanTest {

    /**
     * The application that every broadcast, permission grant and size format here goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root under which write creates files; the scan under test reads this same storage.
     */
    private final File storage = Environment.getExternalStorageDirectory();


    /**
     * The tall screen gives the list room to bind all eight rows the test reads; row fails on any
     * position without a bound holder.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void quickCleanListsJunkWithSizesAndDeletesOnlyTheTickedOnes() throws Exception {
        // Granted before the activity is built, since setting it up starts the scan.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed, so its Android/data folder is listed as an app cache under its label, unlike
        // com.example.gone below.
        install("com.example.cached");
        File cache = write("Android/data/com.example.cached/cache/c.bin", 3000);
        File log = write("Download/app.log", 2000);
        File empty = new File(storage, "Music/empty");
        // mkdirs must succeed: the folder has to be new and empty to count as an empty folder.
        assertTrue(empty.mkdirs());
        // The folder of a package that is not installed: an app junk rule without an app.
        File leftover = write("Android/data/com.example.gone/f.bin", 500);

        QuickCleanExpandableActivity activity = Robolectric.buildActivity(QuickCleanExpandableActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_app_cache_list);
        // The scan runs on an io thread; at its end the first genre (app caches) is expanded.
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 5; i++) {
            // Each pass sleeps 20 ms, then idles the main looper so results posted from the io
            // thread are applied; it stops at five rows or after about 5 s.
            Thread.sleep(20);
            idle();
        }
        // 5500 = 3000 + 2000 + 500, from the cache, the log and the leftover; the empty folder
        // adds no bytes.
        assertEquals(JunkFileUtils.formatSize(app, 5500), text(activity, R.id.text_quick_clean_total_size));
        assertEquals("App caches", text(row(list, 0), R.id.text_header_title));
        assertEquals("Label of com.example.cached", text(row(list, 1), R.id.text_item_title));
        assertEquals(JunkFileUtils.formatSize(app, 3000), text(row(list, 1), R.id.text_item_right_content));
        row(list, 1).performClick();

        // Later genres start collapsed. Clicking a header opens it, so each item row exists only
        // once its header is clicked, and later indices shift down by those items.
        row(list, 2).performClick();
        idle();
        assertEquals(JunkFileUtils.formatSize(app, 2000), text(row(list, 3), R.id.text_item_right_content));
        // Taps the log row's own check box rather than the row.
        row(list, 3).findViewById(R.id.check_item_selected).performClick();

        row(list, 4).performClick();
        idle();
        assertEquals("Empty folders", text(row(list, 4), R.id.text_header_title));
        // The empty-folder genre shows one row that counts the folders instead of naming them.
        assertEquals("1 folders", text(row(list, 5), R.id.text_item_title));
        row(list, 6).performClick();
        idle();
        // The leftover row is named by its package, since no installed app gives it a label.
        assertEquals("com.example.gone", text(row(list, 7), R.id.text_item_title));

        activity.findViewById(R.id.button_clean).performClick();
        idle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        // The completion screen gets type 2 and the cleaned size as preformatted text.
        assertEquals(2, result.getIntExtra("type", -1));
        // 5000 = 3000 + 2000: the cache and the log are the rows ticked at cleaning time, and the
        // 500-byte leftover is not counted.
        assertEquals(JunkFileUtils.formatSize(app, 5000), result.getStringExtra("result_value"));
        // The screen finishes itself as it hands over to the result.
        assertTrue(activity.isFinishing());
        // Deleting runs on a thread of its own.
        for (int i = 0; i < 250 && (cache.exists() || log.exists()); i++) {
            // Sleeps without idling the looper, up to about 5 s, until both files are gone.
            Thread.sleep(20);
        }
        assertFalse(cache.exists());
        assertFalse(log.exists());
        // Only the ticked rows are removed: the empty folder and the leftover file stay on disk.
        assertTrue(empty.exists());
        assertTrue(leftover.exists());
    }

    @Test
    public void removedPackageOpensResidualCleanWithItsLeftoversAndCleanDeletesThem() throws Exception {
        // Installing records the app's name, so its leftovers can be named after it is gone.
        install("com.example.gone");
        // Sent while the package is still installed.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.gone");
        // The added broadcast opens the post-install screen, as the third test shows; clearing it
        // leaves only what removal starts for the checks below.
        shadowOf(app).clearNextStartedActivities();
        // The package goes away before its removal broadcast arrives, as on a real uninstall.
        shadowOf(app.getPackageManager()).removePackage("com.example.gone");
        // Keeps the package's own folder, two levels above a.bin, so the check after cleaning
        // covers the whole directory, not just the file.
        File leftover = write("Android/data/com.example.gone/files/a.bin", 4000).getParentFile().getParentFile();
        // An update takes the old version away with EXTRA_REPLACING: the app stays, nothing opens.
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertNull(shadowOf(app).getNextStartedActivity());

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");
        // A plain removal starts the residual screen, and this intent is what builds it below.
        Intent residual = shadowOf(app).getNextStartedActivity();
        assertEquals(ResidualCleanActivity.class.getName(), residual.getComponent().getClassName());

        ResidualCleanActivity activity = Robolectric.buildActivity(ResidualCleanActivity.class, residual).setup().get();
        TextView notice = activity.findViewById(R.id.tv_clean_notice);
        String size = JunkFileUtils.formatSize(app, 4000);
        // The 4000 bytes written above are the whole leftover size the notice reports.
        assertTrue(notice.getText().toString().startsWith("Label of com.example.gone has left " + size + " "));
        // The red span covers the size, no more.
        Spanned spanned = (Spanned) notice.getText();
        // Takes the second foreground span in the text; the two asserts pin its start and end to
        // where the size string sits.
        ForegroundColorSpan sizeSpan = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[1];
        assertEquals(notice.getText().toString().indexOf(size), spanned.getSpanStart(sizeSpan));
        assertEquals(notice.getText().toString().indexOf(size) + size.length(), spanned.getSpanEnd(sizeSpan));

        activity.findViewById(R.id.btn_clean).performClick();
        idle();
        // The whole package folder is gone, not just a.bin.
        assertFalse(leftover.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(JunkOptimizationCompleteActivity.class.getName(), result.getComponent().getClassName());

        // The result shows "<size> cleaned" once its animation has played.
        JunkOptimizationCompleteActivity done = Robolectric.buildActivity(JunkOptimizationCompleteActivity.class, result).setup().get();
        // Lottie loads the composition on a thread of its own, then plays it on the main looper.
        View cleaned = done.findViewById(R.id.text_boost_memory_cleaned);
        // Up to 100 passes, each sleeping 20 ms for the loading thread and then advancing the main
        // looper 200 ms for playback.
        for (int i = 0; i < 100 && cleaned.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.VISIBLE, cleaned.getVisibility());
        assertEquals(size + " cleaned", text(done, R.id.text_boost_memory_cleaned));
        // ButterKnife's clicks are debounced until the main looper runs again.
        done.findViewById(R.id.ib_close).performClick();
        idle();
        assertTrue(done.isFinishing());

        // An app that left nothing: nothing to show or to clean.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.tidy");
        // com.example.tidy was never installed or broadcast as added, so no name and no files are
        // on record for it.
        ResidualCleanActivity tidy = Robolectric.buildActivity(ResidualCleanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The notice falls back to the residual_this_app string as the name and to the formatted
        // zero size.
        assertTrue(text(tidy, R.id.tv_clean_notice).startsWith(app.getString(R.string.residual_this_app)
                + " has left " + JunkFileUtils.formatSize(app, 0) + " "));
    }

    @Test
    public void addedPackageOpensThePostInstallScreenUnlessCampaignIsSet() {
        install("com.example.fresh");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh");
        Intent installed = shadowOf(app).getNextStartedActivity();
        InstalledActivity activity = Robolectric.buildActivity(InstalledActivity.class, installed).setup().get();
        // The post-install screen shows the label the package manager holds for the package.
        assertEquals("Label of com.example.fresh", text(activity, R.id.text_app_name));

        // With CAMPAIGN set in the default MMKV store, the same broadcast starts no activity.
        MMKV.defaultMMKV().encode("CAMPAIGN", true);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void idle() {
        // Advances the main looper 50 ms, running posted work and anything delayed within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so a
        // row that is not laid out fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        // Takes a View or an Activity; any other parent fails the cast, and a missing id or a
        // non-TextView fails on the next line.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * The manifest's filter resolves the broadcast to the receiver. Robolectric registers the
     * manifest receiver without the filter's data scheme, so sendBroadcast would miss it: the
     * broadcast is handed to that registered receiver as the system would.
     */
    private void broadcast(String action, String pkg) {
        broadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }

    private void broadcast(Intent intent) {
        // Fails unless the manifest resolves this intent to InstallAndUninstallReceiver as its
        // first match, so a changed filter breaks here instead of quietly skipping delivery.
        assertEquals(InstallAndUninstallReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        // Calls onReceive on every registered instance of that receiver, synchronously on the test
        // thread.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.broadcastReceiver instanceof InstallAndUninstallReceiver) {
                registered.broadcastReceiver.onReceive(app, intent);
            }
        }
        // Idles so that activities the receiver starts, and its posted work, are recorded before
        // the caller checks.
        idle();
    }

    private void install(String pkg) {
        // Every test app is labelled "Label of " followed by its package, and the title assertions
        // rely on that.
        TestApps.install(app, pkg, "Label of " + pkg, 0, false);
    }

    private File write(String path, int bytes) throws IOException {
        File file = new File(storage, path);
        // Creates the missing folders first, since FileOutputStream does not.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds exactly that many zero bytes, so its length is the size the screens
            // report.
            out.write(new byte[bytes]);
        }
        return file;
    }
}
