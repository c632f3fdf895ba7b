/*
 * Stateless bitmap helpers: view snapshot, overlay, JPEG save, asset loading, EXIF rotation and a
 * sampled decode for large files. Each method stands alone, and the degree read from EXIF is in
 * the form rotateBitmapByDegree takes.
 */
package com.solverio.inputmethod.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Draws the view as it is laid out into a new bitmap of its size.
     */
    public static Bitmap getViewBitmap(View view) {
        // A view that has not been laid out has zero size, which createBitmap rejects with an
        // exception, so call this after layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A copy of back with front drawn over it, front stretched to back's size.
     */
    public static Bitmap mergeBitmap(Bitmap back, Bitmap front) {
        // Canvas needs a mutable bitmap, hence the mutable copy; back itself is left unchanged.
        Bitmap result = back.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(front, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }

    public static void saveToSdCard(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Write failures are only printed; the caller gets no result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The decoded asset, or null when it is absent or not an image.
     */
    public static Bitmap getBitmapFromAsset(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The EXIF rotation of the image file in degrees (0 when it has none).
     */
    public static int getBitmapDegree(String path) throws FileNotFoundException {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also fall here and give 0.
                default:
                    return 0;
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is an IOException, so it is caught first and rethrown to reach
            // the caller, while other read errors give 0.
            throw e;
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            // The same instance is returned when there is nothing to rotate. Otherwise a new
            // filtered bitmap is returned, with width and height swapped at 90 or 270 (4000x3000
            // becomes 3000x4000).
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the file sampled down to about 480x800.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles only while both halved sides stay at or above 480 wide and 800 tall. 1920x3200
        // gives sample 4 (480x800), while 1000x1000 stays at 1 because 500 < 800.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
