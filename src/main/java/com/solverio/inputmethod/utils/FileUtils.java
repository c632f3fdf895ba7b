/*
 * File-system helpers: they resolve a cache folder path, copy a file through a fixed buffer, and
 * hand a saved JPEG to the media scanner.
 */
package com.solverio.inputmethod.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** External cache dir (app cache dir when there is none), ending with a separator. */
    public static String getExternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Makes sure the folder exists before its path is handed out.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static void copyFile(String src, String dest, boolean overwrite) throws IOException {
        File out = new File(dest);
        // An existing target without overwrite is refused before anything is opened, so it is not
        // truncated.
        if (out.exists() && !overwrite) {
            throw new IOException("exists: " + dest);
        }
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes actually read.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }

    /** Lets the media scanner add the file to the gallery. */
    public static void refreshDCIM(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
