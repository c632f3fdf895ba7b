/*
 * Base of every mark cell: a box of position, size and a show flag that the drawing subclasses
 * check before painting. copy is a shallow field clone, which CellPath and CellWXB override to
 * copy their mutable fields.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Canvas;

/**
 * A part of a mark, placed in its group's coordinates (dp).
 */
public abstract class MarkCell implements Cloneable {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected boolean show = true;

    public abstract void draw(Canvas canvas);

    public MarkCell copy() {
        try {
            return (MarkCell) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only moves the box; subclass state such as CellPath's bounds is left as it was.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
