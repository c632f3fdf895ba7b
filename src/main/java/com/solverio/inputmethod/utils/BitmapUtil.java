/*
 * Produces JPEG files in the app's cache folder. One method snapshots a laid-out view at full
 * quality; the other re-encodes an existing picture at quality 80 after sampling it down. Both
 * name files by the current time in milliseconds and return null instead of a file when nothing
 * could be written, and the private write method does the encoding for both.
 */
package com.solverio.inputmethod.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.solverio.inputmethod.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    private static final int MAX_SIDE = 1920;

    /** Writes what the view shows to a JPEG in the cache folder; null if it has no size yet. */
    public static File saveViewToFile(Context context, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha channel, so transparent parts of the view end up white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(MyCommonUtils.getCachePath(context) + "view_" + System.currentTimeMillis() + ".jpeg");
        return write(bitmap, file, 100) ? file : null;
    }

    /** A JPEG copy of the picture in the cache folder, longest side at most 1920 px; null if unreadable. */
    public static File compressFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        opts.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. A 4000x3000 photo goes 4000 > 1920,
        // then 2000 > 1920, then 1000, so it is decoded at sample 4, about 1000x750. An unreadable
        // file reports sizes of -1, keeps sample 1 and then decodes to null.
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return null;
        }
        File out = new File(MyCommonUtils.getCachePath(MyApplication.getContext()) + "share_" + System.currentTimeMillis() + ".jpeg");
        return write(bitmap, out, 80) ? out : null;
    }

    private static boolean write(Bitmap bitmap, File file, int quality) {
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
