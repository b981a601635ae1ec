/*
 * Exercises the three Room DAOs for ignored packages, game boost and hidden notifications, each
 * reached through its database singleton's getDatabase(context). Every test body runs on a
 * one-thread executor and the test waits for it, so an assertion failing inside still fails the
 * test. Each test inserts, looks up, deletes and reads all rows, checking counts and which row is
 * left.
 */
package co.implus.implus_base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import co.implus.implus_base.db.game_boost.GameBoostDao;
import co.implus.implus_base.db.game_boost.GameBoostDatabase;
import co.implus.implus_base.db.game_boost.GameBoostEntity;
import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.implus.implus_base.db.ignore_package.IgnoredPackage;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDao;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDatabase;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored lists, reached as the screens reach them; Room refuses the main thread. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

  private final Context context = RuntimeEnvironment.getApplication();

  private static void offMain(Runnable work) throws Exception {
    // get() blocks until the work ends and rethrows any failure inside it wrapped in an
    // ExecutionException, which JUnit reports as a failed test.
    Executors.newSingleThreadExecutor().submit(work).get();
  }

  @Test
  public void ignoredPackages() throws Exception {
    offMain(() -> {
      IgnoredPackageDao dao = IgnoredPackageDatabase.getInstance().getDatabase(context).getDao();
      // The array form of insert stores both packages at once.
      dao.insert(new IgnoredPackage[]{new IgnoredPackage("a.one"), new IgnoredPackage("a.two")});
      // Already on the list: kept once.
      dao.insert(new IgnoredPackage("a.one"));
      // Two rows, because the repeated a.one insert did not add a third.
      assertEquals(2, dao.getAll().size());
      // Deletes the row found by name, so findByPackageName must hand back an entity delete
      // accepts.
      dao.delete(dao.findByPackageName("a.one"));
      assertNull(dao.findByPackageName("a.one"));
      assertEquals("a.two", dao.getAll().get(0).getPackageName());
    });
  }

  @Test
  public void games() throws Exception {
    offMain(() -> {
      GameBoostDao dao = GameBoostDatabase.getInstance().getDatabase(context).getDao();
      // Both the array form and the single form of insert are exercised.
      dao.insert(new GameBoostEntity[]{new GameBoostEntity("g.one")});
      dao.insert(new GameBoostEntity("g.two"));
      GameBoostEntity found = dao.findByName("g.one");
      assertEquals("g.one", found.getPackageName());
      dao.delete(found);
      List<GameBoostEntity> all = dao.getAll();
      assertEquals(1, all.size());
      assertEquals("g.two", all.get(0).getPackageName());
    });
  }

  @Test
  public void hiddenNotifications() throws Exception {
    offMain(() -> {
      HiddenNotificationDao dao = HiddenNotificationDatabase.getInstance().getDatabase(context).getDao();
      // Varargs insert; the next lines rely on getAll returning p.one's row first.
      dao.insert(new HiddenNotification("p.one", "t1", "c1"), new HiddenNotification("p.two", "t2", "c2"));
      List<HiddenNotification> all = dao.getAll();
      assertEquals("t1", all.get(0).getTitle());
      // Deleting the first row leaves only p.two's.
      dao.delete(all.get(0));
      all = dao.getAll();
      assertEquals(1, all.size());
      assertEquals("p.two", all.get(0).getPackageName());
    });
  }
}
