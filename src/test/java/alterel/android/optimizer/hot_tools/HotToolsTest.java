/*
 * Starts each hot tool from its tile as a user would and checks what the tool does. That covers
 * the menu's routing, and app lock from usage access through pattern creation to the lock service.
 * It also covers the clipboard clear, the cooler, booster and battery-saver kill flows, the game
 * grid and the browser's address bar. A package labelled Game is installed before each test and is
 * one of the two apps the kill lists show. Screens load on io threads and animate, so waitFor
 * polls a Condition while advancing the main looper, under a 15 s deadline. killTicked and
 * reachResult hold the steps the three kill tools share.
 */
package alterel.android.optimizer.hot_tools;

import alterel.android.optimizer.AppTestRunner;
import alterel.android.optimizer.HeldIo;
import alterel.android.optimizer.TestApps;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.hot_tools.battery.BatteryCompleteActivity;
import alterel.android.optimizer.hot_tools.battery.BatteryListActivity;
import alterel.android.optimizer.hot_tools.battery.BatteryScanActivity;
import alterel.android.optimizer.hot_tools.booster.BoosterCompleteActivity;
import alterel.android.optimizer.hot_tools.booster.BoosterListActivity;
import alterel.android.optimizer.hot_tools.booster.BoosterScanningActivity;
import alterel.android.optimizer.hot_tools.clipboard.ClipboardActivity;
import alterel.android.optimizer.hot_tools.cooler.CPUCoolerActivity;
import alterel.android.optimizer.hot_tools.cooler.CPUCoolerCompleteActivity;
import alterel.android.optimizer.hot_tools.game.GameBoostActivity;
import alterel.android.optimizer.hot_tools.game.GameListActivity;

import co.implus.browser.BrowserActivity;
import co.implus.implus_base.db.game_boost.GameBoostDatabase;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.LockedPackageManager;
import top.liziyang.applock.db.package_locked.LockedPackage;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.LockMainActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.AppLockPrefs;

/** The hot tools, started as the user starts them: the menu's tiles and each tool's job. */
@RunWith(AppTestRunner.class)
public class HotToolsTest {

    private static final String GAME = "com.example.game";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void installGame() {
        // Runs before each test, so every tool's list can include the game.
        TestApps.install(app, GAME, "Game", 0, true);
    }


    @Test
    public void eachTileOpensItsScreen() {
        Activity menu = Robolectric.setupActivity(HotToolsActivity.class);
        // Parallel arrays: the tile at index i must open screens[i].
        int[] tiles = {R.id.layout_clipboard, R.id.layout_browser, R.id.layout_cpu_cooler, R.id.layout_booster,
                R.id.layout_battery_saver, R.id.layout_game_booster};
        Class<?>[] screens = {ClipboardActivity.class, BrowserActivity.class, CPUCoolerActivity.class,
                BoosterScanningActivity.class, BatteryScanActivity.class, GameBoostActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), click(menu, tiles[i]).getComponent().getClassName());
        }
    }

    @Test
    public void appLockAsksForUsageAccessThenLocksTheTickedApps() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is denied, so the tile asks for it first.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        Activity menu = Robolectric.setupActivity(HotToolsActivity.class);
        menu.findViewById(R.id.layout_app_lock).performClick();
        // Runs the click's posted work so the usage-access dialog is showing; its positive button
        // leads to settings.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Started for a result, which receiveResult answers below.
        Intent settings = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());

        // Access granted in the settings: on return the pattern is created (first use), drawn twice.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // The screen reads the new app-op mode on return; the canceled code does not matter.
        shadowOf(menu).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent create = shadowOf(menu).getNextStartedActivity();
        assertEquals(CreateGestureActivity.class.getName(), create.getComponent().getClassName());
        // Home's start puts the installed apps into the lock table, unlocked.
        LockedPackageManager.getInstance(RuntimeEnvironment.getApplication()).insert(new LockedPackage(GAME));
        // A second app that stays unticked, so it must never be locked.
        TestApps.install(app, "com.example.notes", "Notes", 0, true);
        LockedPackageManager.getInstance(RuntimeEnvironment.getApplication()).insert(new LockedPackage("com.example.notes"));
        Activity gesture = Robolectric.buildActivity(CreateGestureActivity.class, create).setup().get();
        // The same four dots, 0, 1, 2 and 5, unlock the app at the end of the test.
        draw(gesture, 0, 1, 2, 5);
        draw(gesture, 0, 1, 2, 5);

        // The list: Game ticked.
        Intent main = shadowOf(gesture).getNextStartedActivity();
        Activity lockMain = Robolectric.buildActivity(LockMainActivity.class, main).setup().get();
        // The rows container is the first child of the layout root; child 1 is Game's box,
        // confirmed by its label.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) lockMain.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        CheckBox game = (CheckBox) rows.getChildAt(1);
        assertEquals("Game", game.getText().toString());
        // Inserted unlocked above, so it starts unticked.
        assertFalse(game.isChecked());
        game.performClick();

        // The service asks for the pattern over Game, not over the unticked Notes.
        shadowOf(lockMain).clearNextStartedActivities();
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        // A foreground event two seconds old puts Game in front.
        shadowOf(usage).addEvent(GAME, System.currentTimeMillis() - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Creates the service and delivers one start command, with no flags and start id 1.
        Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
        Intent unlock = shadowOf(lockMain).getNextStartedActivity();
        assertEquals(UnlockSelfActivity.class.getName(), unlock.getComponent().getClassName());
        // The unlock screen is told which package it guards.
        assertEquals(GAME, unlock.getStringExtra("lock_package_name"));
        // Notes comes to the front a second ago, after Game.
        shadowOf(usage).addEvent("com.example.notes", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Gives any delayed check a second of looper time; Notes is unticked, so nothing may
        // start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(lockMain).getNextStartedActivity());

        // A pattern exists: the tile asks to unlock this app, and the pattern opens the list.
        Intent self = click(menu, R.id.layout_app_lock);
        // With access granted and a pattern set, the tile's intent now builds the self-unlock
        // screen.
        Activity unlockSelf = Robolectric.buildActivity(UnlockSelfActivity.class, self).setup().get();
        draw(unlockSelf, 0, 1, 2, 5);
        assertEquals(LockMainActivity.class.getName(), shadowOf(unlockSelf).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws the pattern through the dots (0-8, row by row) of the screen's pattern view, as a finger does. */
    private static void draw(Activity activity, int... dots) {
        // The pattern view is child 1 of the layout root.
        View view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Each dot sits in a square cell a third of the shorter side, and the grid is centred: for
        // a 900×1200 view, size is 300, left is 0 and top is 150.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * size) / 2;
        float top = (view.getHeight() - 3 * size) / 2;
        for (int i = 0; i < dots.length; i++) {
            // Dot d lies in column d % 3 and row d / 3 and is hit at its cell's centre, so dot 5
            // in the 900×1200 example lands at (750, 600). The first point is a DOWN, the rest are
            // MOVEs.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    left + size * (dots[i] % 3 + 0.5f), top + size * (dots[i] / 3 + 0.5f), 0));
        }
        // Lifting the finger ends the pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void clipboardListsTheClipAndClearsIt() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "copied text"));
        Activity activity = Robolectric.setupActivity(ClipboardActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Row 0 is the header.
        assertEquals("copied text", text(row(list, 1), R.id.text_clipboard_content));

        activity.findViewById(R.id.button_bottom).performClick();
        ShadowLooper.idleMainLooper();
        // The clip is still there, but its first item holds no text.
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // With the list empty, the bottom button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.button_bottom).getVisibility());
    }

    @Test
    public void coolerKillsTheTickedAppsAndCools() throws Exception {
        // Held across creation so the test first sees the list empty.
        HeldIo io = HeldIo.hold();
        Activity list = Robolectric.setupActivity(CPUCoolerActivity.class);
        // The apps load on an io thread; the list drawn changes on the main thread only.
        io.release();
        assertTrue(items(list.findViewById(R.id.recycler_running_list)).isEmpty());
        // One header row sits before the two apps.
        Intent next = killTicked(list, R.id.recycler_running_list, 1, R.id.check_ignore_list_item_selected, R.id.button_cool);
        // The cooler stores when it last ran.
        assertTrue(AppLockPrefs.getInstance().getLong("LAST_CPU_COOLER_TIME", 0) > 0);
        reachResult(CPUCoolerCompleteActivity.class, next, R.id.layout_complete);
    }

    @Test
    public void boosterScansKillsTheTickedAppsAndCountsThemOff() throws Exception {
        Activity scan = Robolectric.setupActivity(BoosterScanningActivity.class);
        // The scan screen finishes itself after starting the list.
        waitFor(scan::isFinishing);
        Intent listIntent = shadowOf(scan).getNextStartedActivity();
        HeldIo io = HeldIo.hold();
        Activity list = Robolectric.buildActivity(BoosterListActivity.class, listIntent).setup().get();
        io.release();
        assertTrue(items(list.findViewById(R.id.recycler_running_list)).isEmpty());
        // The count reads 2, the two apps the list will show.
        waitFor(() -> "2".equals(((TextView) list.findViewById(R.id.text_app_count)).getText().toString()));
        Intent next = killTicked(list, R.id.recycler_running_list, 1, R.id.check_ignore_list_item_selected, R.id.button_boost);
        // One app is killed: of the two ticked, the last was unticked.
        assertEquals(1, next.getIntExtra(BoosterCompleteActivity.KEY_APP_COUNT, 0));
        assertTrue(AppLockPrefs.getInstance().getLong("LAST_ZEN_BOOSTER_TIME", 0) > 0);
        reachResult(BoosterCompleteActivity.class, next, R.id.text_booster_result);
    }

    @Test
    public void batterySaverKillsTheTickedAppsAndExtends() {
        Activity scan = Robolectric.setupActivity(BatteryScanActivity.class);
        waitFor(scan::isFinishing);
        Activity list = Robolectric.buildActivity(BatteryListActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        // The hour label ends in "h " after its number.
        assertTrue(text(list.getWindow().getDecorView(), R.id.text_hour).endsWith("h "));
        Intent next = killTicked(list, R.id.recycler, 1, R.id.check_item_selected, R.id.button_bottom);
        assertEquals(1, next.getIntExtra(BatteryCompleteActivity.KEY_APP_COUNT, 0));
        assertTrue(AppLockPrefs.getInstance().getLong("LAST_BATTERY_SAVER_TIME", 0) > 0);
        reachResult(BatteryCompleteActivity.class, next, R.id.text_booster_result);
    }

    @Test
    public void aGameAddedInTheListShowsInTheGridUntilUninstalled() throws Exception {
        HeldIo io = HeldIo.hold();
        ActivityController<GameBoostActivity> boost = Robolectric.buildActivity(GameBoostActivity.class).setup();
        RecyclerView grid = boost.get().findViewById(R.id.recycler);
        // The tiles and the apps load on io threads; the lists drawn change on the main thread only.
        io.release();
        assertTrue(items(grid).isEmpty());
        // The grid's first tile opens the game picker.
        Intent pick = click(grid, row(grid, 0));
        io = HeldIo.hold();
        Activity games = Robolectric.buildActivity(GameListActivity.class, pick).setup().get();
        RecyclerView list = games.findViewById(R.id.recycler);
        io.release();
        assertTrue(items(list).isEmpty());
        // The list fills on an io thread before it is redrawn: wait for the drawn rows (by name).
        waitFor(() -> "Game".equals(text(row(list, 0), R.id.text_item_title)));
        // Ticking Game adds it to the game-boost table.
        row(list, 0).findViewById(R.id.check_item_selected).performClick();
        // Read through io, since Room refuses the main thread.
        waitFor(() -> io(() -> GameBoostDatabase.getInstance().getDatabase(app).getDao().findByName(GAME) != null));

        // Pausing and resuming reloads the grid.
        boost.pause().resume();
        // The grid's list is refilled on an io thread: wait for the tiles drawn after it.
        waitFor(() -> "Game".equals(text(row(grid, 0), R.id.text_item_app_name)));

        shadowOf(app.getPackageManager()).removePackage(GAME);
        boost.pause().resume();
        // Once uninstalled, Game drops from the grid, leaving the one tile seen before it was
        // added.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void browserOpensBlankAndLoadsTheTypedAddress() {
        Activity menu = Robolectric.setupActivity(HotToolsActivity.class);
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, click(menu, R.id.layout_browser)).setup().get();
        WebView web = browser.findViewById(R.id.web_browser);
        // Nothing loads when the browser opens.
        assertNull(shadowOf(web).getLastLoadedUrl());
        EditText address = browser.findViewById(R.id.edit_browser_address);
        address.setText("example.com");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com", shadowOf(web).getLastLoadedUrl());
    }

    /** Unticks the list's last app, taps the button: only the other app is killed, the list closes. */
    private Intent killTicked(Activity activity, int listId, int headers, int checkId, int buttonId) {
        RecyclerView list = activity.findViewById(listId);
        // All ticked once loaded (the lists fill on an io thread, then tick all on the main one).
        waitFor(() -> {
            // Polls until select-all is ticked; a missing box counts as not yet.
            CheckBox all = activity.findViewById(R.id.check_select_all);
            return all != null && all.isChecked();
        });
        // The header rows plus exactly two apps: Game and this app.
        assertEquals(headers + 2, list.getAdapter().getItemCount());
        View first = row(list, headers);
        View last = row(list, headers + 1);
        // Unticks the second app before the button is pressed.
        last.findViewById(checkId).performClick();
        activity.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the last package passed is recorded: an untouched tick would have recorded the last.
        String kept = text(first, R.id.text_ignore_list_item_app_name) + text(first, R.id.text_item_title);
        // The two row layouts name the app in different views, and text gives "" for the absent
        // one, so kept holds the first row's name in either list. That row kept its tick: if it is
        // Game, Game must be the package killed, and otherwise this app.
        assertEquals(kept.contains("Game") ? GAME : app.getPackageName(), shadowOf(am).getBackgroundPackage());
        assertTrue(activity.isFinishing());
        // The next activity is the tool's result screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The result screen shows its result and the ad once its animation has ended. */
    private void reachResult(Class<? extends Activity> type, Intent intent, int resultId) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(type, intent).setup().get();
        // Waits until both the result view and the ad container are shown.
        waitFor(() -> result.findViewById(resultId).getVisibility() == View.VISIBLE
                && result.findViewById(R.id.layout_ad_container).getVisibility() == View.VISIBLE);
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The debounced click listener re-arms on the main looper.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent click(RecyclerView list, View row) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The list's context must be the activity that hosts it, or the cast fails.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        // Waits up to 15 s for the holder, then reads it again.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The items the list's adapter draws. */
    private static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Gives "" for a missing view, which killTicked relies on.
        return view == null ? "" : view.getText().toString();
    }

    /** Room refuses the main thread, which runs the test: the query runs on a thread of its own. */
    private static <T> T io(Callable<T> query) throws Exception {
        // get blocks the test thread until the query ends and rethrows its failure as an
        // ExecutionException.
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }

    /** Lets io work and the main looper (animations, delayed posts) run until the condition holds. */
    private static void waitFor(Condition condition) {
        // 15 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.holds()) {
                // AssertionError is not an Exception, so the catch below lets a timeout through
                // unchanged.
                assertFalse("timed out", System.currentTimeMillis() > end);
                Thread.sleep(20);
                // Each pass sleeps for the io threads, then advances the main looper 50 ms for
                // animations and delayed posts.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // Checked failures from the condition or an interrupted sleep become assertion
            // failures, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Like a boolean supplier that may throw, so conditions can call io directly.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }
}
