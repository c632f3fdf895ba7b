/*
 * Marks out a collage region as a path plus its bounding box; the cell takes its position and size
 * from the bounds at construction and draws nothing itself.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A closed collage cell; MyMixView fills it with a picture, so it draws nothing itself.
 */
public class CellPath extends MarkCell {
    private Path path;
    private RectF bounds;

    public CellPath(Path path, RectF bounds) {
        this.path = path;
        this.bounds = bounds;
        // bounds must be non-null; its top-left corner becomes the cell position.
        setPosition(bounds.left, bounds.top);
        width = bounds.width();
        height = bounds.height();
    }

    public Path getPath() {
        return path;
    }

    public RectF getBounds() {
        return bounds;
    }

    @Override
    public MarkCell copy() {
        // The clone from super.copy shares the path and bounds objects, so both are copied here;
        // otherwise reshaping the copy's path or bounds would change the original too.
        CellPath c = (CellPath) super.copy();
        c.path = new Path(path);
        c.bounds = new RectF(bounds);
        return c;
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
