/*
 * Draws a ring in the text's paint around x, y and writes the content along the ring's top arc,
 * centred on its highest point.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A text written along the top of a ring; x, y is the ring's centre.
 */
public class CellCircleText extends CellText {
    private final float radius;

    public CellCircleText(int type, String content, float radius) {
        super(type, content);
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // A hidden cell draws neither the ring nor the text.
        if (!show) {
            return;
        }
        Paint paint = paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawCircle(x, y, radius, paint);
        if (getContent() != null) {
            paint.setStyle(Paint.Style.FILL);
            Path path = new Path();
            path.addArc(new RectF(x - radius, y - radius, x + radius, y + radius), 180, 359);
            // The top lies a quarter circle, πr/2, from the arc's start on the left; for example,
            // r = 30 and a 40 px text give 47.1 − 20 = 27.1.
            float hOffset = (float) (Math.PI * radius / 2) - paint.measureText(getContent()) / 2;
            canvas.drawTextOnPath(getContent(), path, hOffset, getFontSize() + 2, paint);
        }
    }
}
