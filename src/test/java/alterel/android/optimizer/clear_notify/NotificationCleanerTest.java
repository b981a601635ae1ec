/*
 * Covers the notification cleaner the way a user reaches it: granting listener access from the
 * permission screen, and the listener hiding posted notifications into the Room table unless their
 * package is ignored. It also covers clearing ticked rows from the hidden list and home's first
 * start filling the ignore list. Setup points RxJava's io and single schedulers at one
 * single-thread executor, so the database work the app queues and the reads the test submits run
 * on one thread, in order. offMain and waitFor build on that, and tearDown restores the default
 * schedulers. List screens are built under a HeldIo hold, and their adapters stay empty until the
 * main looper is idled.
 */
package alterel.android.optimizer.clear_notify;

import alterel.android.optimizer.AppTestRunner;
import alterel.android.optimizer.HeldIo;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.android.optimizer.MainActivity;
import alterel.android.optimizer.R;
import alterel.android.optimizer.boost.CompleteActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsIgnoreActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsPermissionActivity;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.implus.implus_base.db.ignore_package.IgnoredPackage;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDao;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDatabase;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;

/** Notification access, hiding notifications, the list of hidden ones and the ignore list, as the user reaches them. */
@RunWith(AppTestRunner.class)
public class NotificationCleanerTest {

  /**
   * The application that every DAO, manager and setting here comes from.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /** The io and single schedulers' work runs here, so a test can wait for it. */
  private final ExecutorService background = Executors.newSingleThreadExecutor();

  /**
   * Used only through offMain or waitFor, which keeps its queries off the main thread.
   */
  private final HiddenNotificationDao hidden = HiddenNotificationDatabase.getInstance().getDatabase(app).getDao();

  private final IgnoredPackageDao ignored = IgnoredPackageDatabase.getInstance().getDatabase(app).getDao();

  @Before
  public void setUp() {
    // Each io or single scheduler the app asks for becomes a wrapper over background.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(background));
    RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.from(background));
  }

  @After
  public void tearDown() {
    // Removes both handlers so later test classes get RxJava's own schedulers.
    RxJavaPlugins.reset();
  }

  /** Runs on the background thread (Room refuses the main one) and waits for all queued work. */
  private <T> T offMain(Callable<T> work) throws Exception {
    // background has one thread and runs tasks in submission order, so get returns only after
    // every task queued before this one has run. It then gives this task's result or throws
    // ExecutionException.
    T result = background.submit(work).get();
    // Then idles the main looper so results the app observes on the main thread are applied.
    ShadowLooper.idleMainLooper();
    return result;
  }

  /** Waits for a plain thread's database writes. */
  private <T> T waitFor(Callable<T> read, T expected) throws Exception {
    T value = null;
    // Up to 100 reads, 20 ms apart. expected must be non-null, and the last value read is returned
    // even on a mismatch, so the caller's assertion reports it.
    for (int i = 0; i < 100 && !expected.equals(value = offMain(read)); i++) {
      Thread.sleep(20);
    }
    return value;
  }


  @Test
  public void accessGrantedInSettingsOpensTheList() {
    ClearNotificationsPermissionActivity activity =
        Robolectric.buildActivity(ClearNotificationsPermissionActivity.class).setup().get();
    // The enable button shows once the animation has ended.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_enable).getVisibility());
    activity.findViewById(R.id.text_enable).performClick();
    // Lets ButterKnife's click debouncing (static) reset for the later tests.
    ShadowLooper.idleMainLooper();
    // The button starts the settings screen for a result, which receiveResult answers below.
    Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());

    // Records access the way the platform does: the listener's flattened component in
    // enabled_notification_listeners.
    Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
        new ComponentName(app, NotificationListener.class).flattenToString());
    // Result code 0 still leads to the list: the setting decides, not the code.
    shadowOf(activity).receiveResult(settings, 0, null);
    assertEquals(ClearNotificationsActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void postedNotificationIsHiddenUnlessTheAppIsIgnored() throws Exception {
    // Ignores com.bank before the listener starts.
    offMain(() -> { ignored.insert(new IgnoredPackage("com.bank")); return null; });
    NotificationListener listener = Robolectric.setupService(NotificationListener.class);
    ShadowNotificationListenerService shade = (ShadowNotificationListenerService) shadowOf(listener);
    // The title and text become the stored row's title and content.
    Notification chat = new Notification.Builder(app, "c").setContentTitle("Anna").setContentText("Hi").build();
    shade.addActiveNotification("com.chat", 1, chat);
    shade.addActiveNotification("com.bank", 2, new Notification.Builder(app, "c").setContentTitle("Paid").build());
    // Delivers each active notification as the system does on posting.
    for (StatusBarNotification sbn : listener.getActiveNotifications()) {
      listener.onNotificationPosted(sbn);
    }
    // An empty task that waits out the inserts the listener queued on background.
    offMain(() -> null);

    StatusBarNotification[] left = listener.getActiveNotifications();
    // Only the chat notification is cancelled; the ignored bank one stays active.
    assertEquals(1, left.length);
    assertEquals("com.bank", left[0].getPackageName());
    List<HiddenNotification> rows = offMain(hidden::getAll);
    assertEquals(1, rows.size());
    assertEquals("Anna", rows.get(0).getTitle());
    assertEquals("Hi", rows.get(0).getContent());
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The cleaner's own notification is posted under NOTIFICATION_ID.
    assertNotNull(shadowOf(manager).getNotification(NotificationCleaner.NOTIFICATION_ID));
  }

  @Test
  public void clearRemovesTheSelectedRowsAndTheCountFollows() throws Exception {
    offMain(() -> {
      hidden.insert(new HiddenNotification("a.one", "One", ""), new HiddenNotification("a.two", "Two", ""),
          new HiddenNotification("a.three", "Three", ""));
      return null;
    });
    // Held across activity creation so the test sees the list empty before the rows arrive.
    HeldIo io = HeldIo.hold();
    ClearNotificationsActivity activity = Robolectric.buildActivity(ClearNotificationsActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_notification_list);
    // The rows are read on an io thread; the list drawn changes on the main thread only.
    io.release();
    // Released but not yet delivered: the adapter stays empty until the main looper runs.
    assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    ShadowLooper.idleMainLooper();
    TextView count = activity.findViewById(R.id.text_header_notifications_count);
    assertEquals("Hidden notifications: 3", count.getText().toString());
    // Rows start selected, and each row's box shows it.
    CheckBox first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_item_selected);
    // The box comes from adapter position 1, the first row past the header.
    assertTrue(first.isChecked());
    // Unticking one row clears select-all and leaves two of the three ticked.
    first.performClick();
    CheckBox all = activity.findViewById(R.id.check_select_all);
    assertFalse(all.isChecked());

    activity.findViewById(R.id.button_clear).performClick();
    ShadowLooper.idleMainLooper();

    Intent result = shadowOf(activity).getNextStartedActivity();
    assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
    // Type 1, with an int result of 2, the number of rows cleared, rather than a size string.
    assertEquals(1, result.getIntExtra("type", 0));
    assertEquals(2, result.getIntExtra("result_value", 0));
    assertEquals("Hidden notifications: 1", count.getText().toString());
    // The header plus the one unticked row that is left.
    assertEquals(2, list.getAdapter().getItemCount());
    // The delete runs on a plain thread, so waitFor polls until one row remains.
    assertEquals(Integer.valueOf(1), waitFor(() -> hidden.getAll().size(), 1));
    // The row that survives is the one that was unticked.
    assertEquals("One", offMain(hidden::getAll).get(0).getTitle());
  }

  @Test
  public void homesFirstStartShowsTheHiddenCountAndTheIgnoreListStoresATickAgain() throws Exception {
    offMain(() -> { hidden.insert(new HiddenNotification("a.one", "One", "")); return null; });
    // Grants listener access before home starts, as the first test does.
    Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
        new ComponentName(app, NotificationListener.class).flattenToString());
    // Home's first start puts every installed app on the ignore list, then closes that database.
    Robolectric.buildActivity(MainActivity.class).setup();
    // FIRST_START is read with a default of true, so waiting for false waits until home's
    // first-start work has finished.
    assertFalse(waitFor(() -> MMKV.defaultMMKV().decodeBool("FIRST_START", true), false));
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Home's start leaves the cleaner's notification posted.
    assertNotNull(shadowOf(manager).getNotification(NotificationCleaner.NOTIFICATION_ID));
    HeldIo io = HeldIo.hold();
    ClearNotificationsIgnoreActivity activity = Robolectric.buildActivity(ClearNotificationsIgnoreActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_ignore_list);
    io.release();
    assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    ShadowLooper.idleMainLooper();
    // The app's own row, its only launcher app here.
    CheckBox box = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_ignore_list_item_selected);
    // Ticked because first start put this app on the ignore list.
    assertTrue(box.isChecked());
    box.performClick();
    // Unticking deletes the package's row on a plain thread; waitFor polls until the lookup finds
    // none.
    assertTrue(waitFor(() -> ignored.findByPackageName(app.getPackageName()) == null, true));
    box.performClick();
    // Ticking again stores the row anew.
    assertTrue(waitFor(() -> ignored.findByPackageName(app.getPackageName()) != null, true));
  }
}
