package co.implus.implus_base.helper.files;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Files on shared storage: finding, sizing, deleting and telling the media store.
 */
public class JunkFileUtils {

    /** Files from this size on count as big. */
    public static final long BIG_FILE_SIZE = 1024 * 1024;

    private static final String[] DOCUMENT_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "text/plain"};

    /** Bytes in the device's units, e.g. "12.5 MB". */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /** Deletes a file, or a folder with everything in it. True when nothing is left. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Tells the media store a file is gone: scanning a missing path drops its row, so galleries
     * stop showing it.
     */
    public static void removeFromMediaStore(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void removeFromMediaStore(Context context, String path) {
        removeFromMediaStore(context, new File(path));
    }

    /** The size of the file at path in megabytes, two decimals, e.g. "3.25". */
    public static String getFileSize(String path) {
        return String.format(Locale.US, "%.2f", new File(path).length() / (1024.0 * 1024.0));
    }

    /** Every file on shared storage whose name ends in "." + extension (any case). */
    public static List<JunkFile> findFilesByExtension(Context context, String extension) {
        List<JunkFile> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), "." + extension.toLowerCase(Locale.US), found);
        return found;
    }

    private static void collect(File dir, String suffix, List<JunkFile> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, suffix, found);
            } else if (child.getName().toLowerCase(Locale.US).endsWith(suffix)) {
                found.add(new JunkFile(child.getAbsolutePath(), child.length()));
            }
        }
    }

    public static List<JunkFile> getVideoFiles(Context context) {
        return queryBigFiles(context, MediaStore.MediaColumns.MIME_TYPE + " LIKE ?", "video/%");
    }

    public static List<JunkFile> getPictureFiles(Context context) {
        return queryBigFiles(context, MediaStore.MediaColumns.MIME_TYPE + " LIKE ?", "image/%");
    }

    public static List<JunkFile> getAudioFiles(Context context) {
        return queryBigFiles(context, MediaStore.MediaColumns.MIME_TYPE + " LIKE ?", "audio/%");
    }

    public static List<JunkFile> getDocumentFiles(Context context) {
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < DOCUMENT_TYPES.length; i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        return queryBigFiles(context, MediaStore.MediaColumns.MIME_TYPE + " IN (" + in + ")", DOCUMENT_TYPES);
    }

    /**
     * The media store's files of one MIME kind from BIG_FILE_SIZE on, largest first, as a new list.
     * Rows whose file is gone are left out. Size is compared and sorted here, not in SQL, where
     * a size column without numeric type would compare as text.
     */
    private static List<JunkFile> queryBigFiles(Context context, String selection, String... args) {
        List<JunkFile> files = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE}, selection, args, null);
        if (cursor == null) {
            return files;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                long size = cursor.getLong(1);
                if (size >= BIG_FILE_SIZE && path != null && new File(path).exists()) {
                    files.add(new JunkFile(path, size));
                }
            }
        } finally {
            cursor.close();
        }
        Collections.sort(files, (a, b) -> Long.compare(b.getSize(), a.getSize()));
        return files;
    }
}
