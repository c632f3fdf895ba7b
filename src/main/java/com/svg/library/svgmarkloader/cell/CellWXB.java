/*
 * Draws a framed box: a translucent dark fill, then a 2 px outline in the set color, then each
 * info text on top. The info texts keep their own coordinates and visibility, so moving the box
 * does not move them.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A framed info box holding its info texts (in group coordinates).
 */
public class CellWXB extends MarkCell {
    private List<CellText> infoCells = new ArrayList<>();
    private int color = Color.WHITE;

    public List<CellText> getInfoCells() {
        return infoCells;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public MarkCell copy() {
        CellWXB c = (CellWXB) super.copy();
        // super.copy would share this list, so the copy gets a fresh list of copied texts that can
        // be edited apart from the original's.
        c.infoCells = new ArrayList<>();
        for (CellText t : infoCells) {
            c.infoCells.add((CellText) t.copy());
        }
        return c;
    }

    @Override
    public void draw(Canvas canvas) {
        // Hiding the box also hides its info texts, since they are only drawn further down.
        if (!show) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x40000000);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(x, y, x + width, y + height, paint);
        for (CellText t : infoCells) {
            t.draw(canvas);
        }
    }
}
