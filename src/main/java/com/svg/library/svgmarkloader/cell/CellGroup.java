/*
 * Holds one mark's dp size, its cells in drawing order, and the editor's placement and alpha. x
 * and y start as NaN until the editor sets them. draw paints each cell in list order, and copy
 * duplicates the cells together with position and alpha.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * One mark: its size (dp), its cells, and where the editor placed it (NaN: not placed yet).
 */
public class CellGroup {
    private final int width;
    private final int height;
    private final List<MarkCell> childrenCell;
    /**
     * NaN tells PhotoEditor.addMark to centre the group. Once set, the values are view
     * translations in pixels.
     */
    private float x = Float.NaN;
    private float y = Float.NaN;
    private float alpha = 1f;

    public CellGroup(int width, int height, List<MarkCell> childrenCell) {
        this.width = width;
        this.height = height;
        this.childrenCell = childrenCell;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<MarkCell> getChildrenCell() {
        // Returns the live list, so changes through it change what draw paints.
        return childrenCell;
    }

    /** Every text of the mark, the WXB info texts included, in drawing order. */
    public List<CellText> getTexts() {
        List<CellText> texts = new ArrayList<>();
        for (MarkCell cell : childrenCell) {
            if (cell instanceof CellText) {
                texts.add((CellText) cell);
            } else if (cell instanceof CellWXB) {
                // A WXB's info texts take its place in the order; other non-text cells add
                // nothing.
                texts.addAll(((CellWXB) cell).getInfoCells());
            }
        }
        return texts;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public CellGroup copy() {
        List<MarkCell> cells = new ArrayList<>();
        for (MarkCell cell : childrenCell) {
            cells.add(cell.copy());
        }
        CellGroup g = new CellGroup(width, height, cells);
        // Position and alpha carry over, so a copy of a placed group is not centred again when
        // added.
        g.setXY(x, y);
        g.alpha = alpha;
        return g;
    }

    public void draw(Canvas canvas) {
        for (MarkCell cell : childrenCell) {
            cell.draw(canvas);
        }
    }
}
