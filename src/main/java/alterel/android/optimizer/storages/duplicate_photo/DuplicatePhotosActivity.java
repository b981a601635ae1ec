/*
 * On each resume with no scan in progress, reads the media store's image rows on an IO thread. It
 * keeps files that still exist, groups near-duplicate photos by a 64-bit difference hash, stores
 * the groups as JSON for SimilarPhotosActivity, and counts app caches up to five. Back on the main
 * thread it shows those counts and hands the photo list to the shared BlurryScanner. The scanner's
 * listener callbacks count blurry photos and, on finish, clear the scanning flag that gates the
 * next rescan.
 */
package alterel.android.optimizer.storages.duplicate_photo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.TextView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.storages.duplicate_photo.blurry.BitmapBO;
import alterel.android.optimizer.storages.duplicate_photo.blurry.BlurryPictureListActivity;
import alterel.android.optimizer.storages.duplicate_photo.blurry.BlurryScanner;

import co.implus.implus_base.similarphotos.entry.Group;
import co.implus.implus_base.similarphotos.entry.Photo;
import co.implus.implus_base.utils.junk.JunkScanner;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo cleaner: reads the device's photos from the media store and offers similar photos
 * (groups found from small thumbnails), blurry photos (scored by BlurryScanner) and the app
 * caches, each with its count. Counted again on every return, as those screens delete.
 */
public class DuplicatePhotosActivity extends ToolbarBaseActivity implements BlurryScanner.Listener {

    /** Thumbnails whose hashes differ in at most this many of their 64 bits look alike. */
    private static final int SIMILAR_DISTANCE = 10;

    /** CachePhotoListActivity lists the first five app caches. */
    private static final int CACHE_LIST_SIZE = 5;

    private TextView similarCount;
    private TextView blurryCount;
    private TextView cacheCount;

    /**
     * Written on the IO thread in loadPhotos and read by the click listener; until the first scan
     * finishes, the extra passed on is null.
     */
    private String similarJson;
    private int similarGroups;
    private int cacheSize;
    /**
     * Counts onPhotoScored calls for the current scan only.
     */
    private int blurryPhotos;
    /**
     * Set in onResume and cleared only in onScanFinished, so resumes in between leave the running
     * scan alone.
     */
    private boolean scanning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duplicate_photos;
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
    protected void initViews() {
        super.initViews();
        similarCount = findViewById(R.id.text_similar_photos_count);
        blurryCount = findViewById(R.id.text_blurry_photos_count);
        cacheCount = findViewById(R.id.text_cache_photos_count);
        findViewById(R.id.layout_similar_photos).setOnClickListener(view -> {
            Intent intent = new Intent(this, SimilarPhotosActivity.class);
            intent.putExtra(SimilarPhotosActivity.KEY_SIMILAR_PHOTOS, similarJson);
            startActivity(intent);
        });
        findViewById(R.id.layout_blurry_photos).setOnClickListener(view -> startActivity(BlurryPictureListActivity.class));
        findViewById(R.id.layout_cache_photos).setOnClickListener(view -> startActivity(CachePhotoListActivity.class));
        // Paired with removeListener in onDestroy.
        BlurryScanner.getInstance(this).addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A scan still running is left to finish.
        if (!scanning) {
            scanning = true;
            similarCount.setText(R.string.dup_photos_scanning);
            blurryCount.setText(R.string.dup_photos_scanning);
            cacheCount.setText(R.string.dup_photos_scanning);
            // Added to the base class's composite, which onDestroy disposes, so showCounts is not
            // called for a destroyed screen.
            compositeDisposable.add(Observable.fromCallable(this::loadPhotos)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCounts));
        }
    }

    /** The photos whose files exist; finds the similar groups and counts the caches on the way. */
    private List<BitmapBO> loadPhotos() {
        List<BitmapBO> photos = new ArrayList<>();
        // try-with-resources closes the cursor; the query may return null, which the loop
        // condition handles. Columns 0 and 1 follow the projection order: _ID, then DATA.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows whose file is gone or has no path are skipped, so no later step opens a
                // missing file.
                if (path != null && new File(path).exists()) {
                    photos.add(new BitmapBO(cursor.getLong(0), path));
                }
            }
        }
        // These fields are set on the IO thread and read in showCounts after observeOn has moved
        // to the main thread.
        List<Group> groups = findSimilar(photos);
        similarGroups = groups.size();
        similarJson = JSON.toJSONString(groups);
        // Capped to match the list screen; for example, 8 caches show as 5 and 3 show as 3.
        cacheSize = Math.min(JunkScanner.getAppCaches(this).size(), CACHE_LIST_SIZE);
        return photos;
    }

    private void showCounts(List<BitmapBO> photos) {
        similarCount.setText(getString(R.string.dup_photos_similar_count, similarGroups));
        cacheCount.setText(getString(R.string.dup_photos_cache_count, cacheSize));
        // Reset before each scan, so counts from an earlier resume do not add up.
        blurryPhotos = 0;
        if (photos.isEmpty()) {
            // No photo would ever be scored.
            onScanFinished();
            return;
        }
        BlurryScanner scanner = BlurryScanner.getInstance(this);
        scanner.setPendingCount(photos.size());
        scanner.scanPhotos(photos);
    }

    /**
     * Each photo joins the group of the first earlier photo it looks like; groups of one are
     * dropped.
     */
    private static List<Group> findSimilar(List<BitmapBO> photos) {
        // Boxed so null can mark both a file that did not decode and a photo already placed in a
        // group.
        Long[] hashes = new Long[photos.size()];
        for (int i = 0; i < hashes.length; i++) {
            hashes[i] = hash(photos.get(i).getPath());
        }
        List<Group> groups = new ArrayList<>();
        for (int i = 0; i < hashes.length; i++) {
            if (hashes[i] == null) {
                continue;
            }
            List<Photo> alike = new ArrayList<>();
            alike.add(photo(photos.get(i)));
            for (int j = i + 1; j < hashes.length; j++) {
                // The XOR bit count is the Hamming distance: hashes differing in 3 bits join the
                // group, and 11 bits do not. Each photo is compared only with the seed photo i,
                // not with other group members.
                if (hashes[j] != null && Long.bitCount(hashes[i] ^ hashes[j]) <= SIMILAR_DISTANCE) {
                    alike.add(photo(photos.get(j)));
                    // Clearing the hash means a photo joins at most one group and never seeds its
                    // own.
                    hashes[j] = null;
                }
            }
            // A seed that matched nothing stays alone and is not reported.
            if (alike.size() > 1) {
                Group group = new Group();
                group.setPhotoList(alike);
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Difference hash of a small thumbnail: scaled to 9 x 8, one bit per pixel that is brighter
     * than its right neighbour. Null when the file is no image.
     */
    private static Long hash(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading any pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        // Shrinks the image to about 64 px on its short side. A 4000 x 3000 photo gives 3000 / 64
        // = 46, which the decoder rounds down to a power of two, 32. A 100 x 50 image gives 0,
        // raised to 1. A failed bounds decode leaves -1, which also becomes 1; the full decode
        // then returns null.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 64);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        // Nine columns give each of the 8 compared columns a right neighbour: 8 rows times 8
        // comparisons fill the 64 bits.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Each comparison shifts the hash left and adds its bit, so the top-left pair ends
                // up in the highest bit.
                hash = hash << 1 | (luma(small.getPixel(x, y)) > luma(small.getPixel(x + 1, y)) ? 1 : 0);
            }
        }
        return hash;
    }

    /**
     * Any IOException, a missing file included, returns null, the same result as a file
     * BitmapFactory cannot read.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static int luma(int pixel) {
        // The weights add up to 100, so the result is brightness times 100 (0 to 25500), with
        // alpha masked out; the values are only compared, so the scale does not matter.
        return ((pixel >> 16) & 255) * 30 + ((pixel >> 8) & 255) * 59 + (pixel & 255) * 11;
    }

    private static Photo photo(BitmapBO bitmap) {
        Photo photo = new Photo();
        photo.setPath(bitmap.getPath());
        // Size in bytes; File.length() gives 0 when the file is missing.
        photo.setSize(new File(bitmap.getPath()).length());
        return photo;
    }

    /** The scanner reports only the blurry photos here. */
    @Override
    public void onPhotoScored(BitmapBO photo, double blurriness) {
        blurryPhotos++;
    }

    @Override
    public void onScanFinished() {
        // Clearing the flag lets the next onResume start a fresh scan.
        scanning = false;
        blurryCount.setText(getString(R.string.dup_photos_blurry_count, blurryPhotos));
    }

    @Override
    public void onPhotoRemoved(String path) {
    }

    @Override
    protected void onDestroy() {
        BlurryScanner.getInstance(this).removeListener(this);
        super.onDestroy();
    }
}
