package alterel.android.optimizer;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Holds the app's io work (Schedulers.io()) back on a thread of its own until the test releases
 * it, then runs it to its end without the main looper: what the io work itself changed can then be
 * told from what the main looper changes later.
 */
public class HeldIo
{
  private final ExecutorService thread = Executors.newSingleThreadExecutor();
  private final CountDownLatch held = new CountDownLatch(1);
  private final Function<? super Scheduler, ? extends Scheduler> before = RxJavaPlugins.getIoSchedulerHandler();

  public static HeldIo hold()
  {
    HeldIo io = new HeldIo();
    io.thread.execute(() -> {
      try {
        io.held.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io.thread));
    return io;
  }

  /** Runs the held work to its end; io work scheduled later goes where it went before. */
  public void release() throws Exception
  {
    RxJavaPlugins.setIoSchedulerHandler(before);
    held.countDown();
    thread.submit(() -> null).get(10, TimeUnit.SECONDS);
  }
}
