/*
 * Finds blurry photos by scoring sharpness as the count of strong edge pixels in a small
 * thumbnail, caching each score in SharedPreferences under the photo's path. A single shared
 * instance holds the listener list, the result list and a countdown of photos still pending.
 * Callers add a listener, call setPendingCount with the photo count, then scanPhotos; each photo's
 * result is posted to the handler, photos scoring under 100 join blurryPhotos and reach
 * onPhotoScored, and the result that empties the countdown triggers onScanFinished.
 * getBlurryPhotos returns the live list, not a copy.
 */
package alterel.android.optimizer.storages.duplicate_photo.blurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import alterel.android.optimizer.ZenApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlurryScanner {
    private static BlurryScanner instance;
    private final String TAG = BlurryScanner.class.getSimpleName();
    /**
     * Sentinel for a path with no stored score, checked in checkBlurriness.
     */
    private final int MAX_BLURRY_VALUE;
    private List<Listener> listeners;
    private List<BitmapBO> blurryPhotos;
    /**
     * Created with the looper of the thread that first calls getInstance, so every posted result,
     * with its decrement of pendingCount, its additions to blurryPhotos and its listener calls,
     * runs on that one thread.
     */
    private Handler handler;
    private int pendingCount;

    public interface Listener {
        void onScanFinished();

        void onPhotoScored(BitmapBO photo, double blurriness);

        void onPhotoRemoved(String path);
    }

    private BlurryScanner() {
        MAX_BLURRY_VALUE = 1000000;
        pendingCount = 0;
        listeners = new ArrayList<>();
        blurryPhotos = new ArrayList<>();
        handler = new Handler();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static BlurryScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (BlurryScanner.class) {
                instance = new BlurryScanner();
            }
        }
        return instance;
    }

    // Returns MAX_BLURRY_VALUE when no score has been stored for the path yet.
    private double getSavedBlurriness(Context context, String path) {
        Map<String, ?> allKeys = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE)
                .getAll();
        // Scores are stored as longs, so a score read back is a whole number.
        return allKeys.containsKey(path) ? (double) ((Long) allKeys.get(path)).longValue() : MAX_BLURRY_VALUE;
    }

    List<BitmapBO> getBlurryPhotos() {
        return blurryPhotos;
    }

    /**
     * Set this to the number of photos before scanPhotos runs. Each result posted from the scoring
     * background work or the cache lowers it by one, a photo that fails to score too; the result
     * that brings the count to zero, blurry or not, fires onScanFinished.
     */
    public void setPendingCount(int count) {
        pendingCount = count;
    }

    public void scanPhotos(List<BitmapBO> list) {
        if (blurryPhotos != null) {
            // The result list is emptied, not replaced, so holders of getBlurryPhotos see the new
            // scan's results in the same list.
            blurryPhotos.clear();
        }
        for (BitmapBO photo : list) {
            checkBlurriness(photo);
        }
    }

    private void checkBlurriness(final BitmapBO photo) {
        final String path = photo.getPath();
        // MAX_BLURRY_VALUE marks a path with no stored score. A stored score is replayed after 300 ms
        // without rescoring the image.
        final double saveValue = getSavedBlurriness(ZenApplication.getContext(), path);
        if (saveValue != MAX_BLURRY_VALUE) {
            handler.postDelayed(() -> {
                pendingCount--;
                // The cut-off matches the fresh scoring below: under 100 edge pixels counts as
                // blurry.
                if (saveValue < 100.0d) {
                    blurryPhotos.add(photo);
                    for (BlurryScanner.Listener listener : listeners) {
                        listener.onPhotoScored(photo, saveValue);
                    }
                }
                finishIfDone();
            }, 300L);
        } else {
            BackgroundExecutor.getInstance().execute(() -> {
                // Any throwable, such as a null thumbnail, is swallowed; the photo is still counted
                // down, so the scan can finish.
                try {
                    Log.e(TAG, "ThreadPool run");
                    Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(ZenApplication.getContext()
                                    .getContentResolver(),
                            photo.getId(),
                            MediaStore.Images.Thumbnails.MINI_KIND,
                            null);
                    // The shorter side becomes 64 pixels and the longer keeps the ratio: a 512 by
                    // 384 thumbnail gives an aspect of about 1.33 and an 85 by 64 bitmap, and 384
                    // by 512 gives 64 by 85.
                    float aspectRatio = (float) thumbnail.getWidth() / (float) thumbnail.getHeight();
                    int scaledWidth = aspectRatio > 1.0f ? Math.round(64.0f * aspectRatio) : 64;
                    int scaledHeight = aspectRatio > 1.0f ? 64 : Math.round(64.0f / aspectRatio);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumbnail, scaledWidth, scaledHeight, false);
                    double score;
                    if (scaledBitmap == null) {
                        score = 0.0d;
                    } else {
                        // Laplacian kernel; counts pixels with a strong edge response.
                        int[][] kernel = {new int[]{0, 1, 0}, new int[]{1, -4, 1}, new int[]{0, 1, 0}};
                        double edgeCount = 0.0d;
                        // Border pixels are skipped so the 3 by 3 window stays inside the bitmap;
                        // 85 by 64 leaves 83 by 62, or 5146 pixels, to test.
                        for (int y = 1; y < scaledHeight - 1; y++) {
                            for (int x = 1; x < scaledWidth - 1; x++) {
                                int sum = 0;
                                for (int dy = -1; dy <= 1; dy++) {
                                    for (int dx = -1; dx <= 1; dx++) {
                                        // The sum is the four neighbours' luma minus four times
                                        // the centre's; a dark pixel of 0 with neighbours of 30
                                        // gives 120.
                                        sum += toLuma(scaledBitmap.getPixel(x + dx, y + dy)) * kernel[dx + 1][dy + 1];
                                    }
                                }
                                // Only a response beyond 100 either way counts, so soft gradients
                                // add nothing and a photo with few sharp edges scores low.
                                if (sum > 100 || sum < -100) {
                                    edgeCount += 1.0d;
                                }
                            }
                        }
                        if (scaledBitmap != null) {
                            scaledBitmap.recycle();
                        }
                        score = edgeCount;
                    }
                    handler.post(() -> {
                        Log.e(TAG, "ThreadPool  mHandler run");
                        pendingCount--;
                        // Saved before the cut-off test, so sharp photos are cached too and
                        // skipped by the next scan.
                        saveBlurriness(ZenApplication.getContext(), score, photo.getPath());
                        if (score < 100.0d) {
                            Log.e(TAG, "blurry2:" + photo.getPath());
                            blurryPhotos.add(photo);
                            for (BlurryScanner.Listener listener : listeners) {
                                listener.onPhotoScored(photo, score);
                            }
                        }
                        finishIfDone();
                    });
                    if (thumbnail != null) {
                        thumbnail.recycle();
                    }
                } catch (Throwable th) {
                    handler.post(() -> {
                        pendingCount--;
                        finishIfDone();
                    });
                }
            });
        }
    }

    private void finishIfDone() {
        if (pendingCount == 0) {
            for (BlurryScanner.Listener listener : listeners) {
                listener.onScanFinished();
            }
        }
    }

    public void saveBlurriness(Context context, double value, String path) {
        SharedPreferences.Editor edit = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE)
                .edit();
        // The double is truncated to a long and written synchronously by commit.
        edit.putLong(path, (long) value);
        edit.commit();
    }

    /**
     * Drops a path's cached score, so the next scan of that path scores its thumbnail again.
     */
    public void removeSavedBlurriness(Context context, String path) {
        SharedPreferences.Editor edit = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE)
                .edit();
        edit.remove(path);
        edit.commit();
    }

    /**
     * Weights the green, red and blue bytes of an ARGB pixel by 0.59, 0.3 and 0.11; a pure green
     * pixel gives 255 times 0.59, 150.45, truncated to 150.
     */
    private static int toLuma(int pixel) {
        return (int) (((pixel >> 8) & 255) * 0.59d + ((pixel >> 16) & 255) * 0.3d + (pixel & 255) * 0.11d);
    }
}
