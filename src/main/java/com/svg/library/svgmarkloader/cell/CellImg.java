/*
 * Draws a bitmap as a mark whose box comes from the bitmap's size, shrunk so its longer side is at
 * most MAX_SIDE, and stretches the bitmap into that box when shown.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A picture mark, at most MAX_SIDE dp on its longer side.
 */
public class CellImg extends MarkCell {
    private static final float MAX_SIDE = 120;
    private final Bitmap bitmap;

    public CellImg(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // Example: a 240x60 bitmap gets min(1, 120/240) = 0.5 and is sized 120x30, while a
            // 100x50 one gets min(1, 1.2) = 1, so pictures are never enlarged. A null bitmap
            // leaves width and height at 0.
            float scale = Math.min(1f, MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            width = bitmap.getWidth() * scale;
            height = bitmap.getHeight() * scale;
        }
    }

    public CellImg(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, so an unreadable
        // path gives a zero-size cell that draws nothing.
        this(BitmapFactory.decodeFile(path));
    }

    @Override
    public void draw(Canvas canvas) {
        if (show && bitmap != null) {
            canvas.drawBitmap(bitmap, null, new RectF(x, y, x + width, y + height), null);
        }
    }
}
