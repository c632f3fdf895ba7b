/*
 * An icon mark whose picture is handed in through setPngBitmap; the style string is only stored
 * here. When shown it stretches the picture into its x, y, width and height box, so width and
 * height must be set or the box is empty. The inherited copy shares the bitmap.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A weather icon: "style" is the asset folder of its pictures (e.g. "weather/w1/").
 */
public class CellWeather extends MarkCell {
    private String style;
    private Bitmap pngBitmap;

    public CellWeather(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Bitmap getPngBitmap() {
        return pngBitmap;
    }

    public void setPngBitmap(Bitmap pngBitmap) {
        this.pngBitmap = pngBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (show && pngBitmap != null) {
            canvas.drawBitmap(pngBitmap, null, new RectF(x, y, x + width, y + height), null);
        }
    }
}
