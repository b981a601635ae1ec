package alterel.android.optimizer.storages.duplicate_photo.blurry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily created app-wide executor backed by a fixed pool of four threads; execute queues each
 * runnable, so at most four run at once and the rest wait their turn.
 */
public class BackgroundExecutor {
    private static BackgroundExecutor instance;
    private ExecutorService executor;

    private BackgroundExecutor() {
        this.executor = Executors.newFixedThreadPool(4);
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                instance = new BackgroundExecutor();
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
