/*
 * Draws a collage. Each path cell taken from a template gets the bitmap at the same position in
 * the given list, drawn centre-cropped inside the cell's path, with optional dashed outlines.
 * cells and bitmaps are parallel lists of the same length, so index i of one matches index i of
 * the other. Touches go only to a GestureDetector, and a long press finds the topmost cell under
 * the finger and passes it to the callback.
 */
package com.svg.library.photoEdit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.CellPath;
import com.svg.library.svgmarkloader.cell.MarkCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图视图：模板里每个 CellPath 按顺序放一张图，裁剪到路径内并铺满；长按某格回调该格。
 */
public class MyMixView extends View {
    public interface OnLongClick {
        void onLongClick(CellPath cellPath);
    }

    private final List<CellPath> cells = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by every draw; setScale resets it each time, so no earlier transform leaks in.
     */
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private boolean showHelpLine;
    private OnLongClick longClick;

    public MyMixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(0xFFFFFFFF);
        // Width and dash lengths are raw pixels, not scaled by density.
        linePaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture, which
                // long-press detection needs.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                CellPath cell = findCell(e.getX(), e.getY());
                if (cell != null && longClick != null) {
                    longClick.onLongClick(cell);
                }
            }
        });
    }

    public void initCellGroup(CellGroup group, List<Bitmap> list) {
        cells.clear();
        bitmaps.clear();
        for (MarkCell cell : group.getChildrenCell()) {
            if (cell instanceof CellPath) {
                cells.add((CellPath) cell);
                // Non-path cells get no slot. The n-th path takes the n-th bitmap, and paths past
                // the list's end, or all paths when the list is null, get null and show only the
                // help line. For example, three paths and a two-item list leave the third cell
                // empty.
                bitmaps.add(list != null && bitmaps.size() < list.size() ? list.get(bitmaps.size()) : null);
            }
        }
        invalidate();
    }

    /** Gives cellPath another picture; a cell that is not in this view is ignored. */
    public void setCellBitmap(CellPath cellPath, Bitmap bitmap) {
        int i = cells.indexOf(cellPath);
        if (i >= 0) {
            bitmaps.set(i, bitmap);
            invalidate();
        }
    }

    public void setShowHelpLine(boolean showHelpLine) {
        this.showHelpLine = showHelpLine;
        invalidate();
    }

    public void setLongClick(OnLongClick longClick) {
        this.longClick = longClick;
    }

    private CellPath findCell(float x, float y) {
        // Goes from last to first, so where cells overlap, the one drawn on top wins.
        for (int i = cells.size() - 1; i >= 0; i--) {
            Path path = cells.get(i).getPath();
            RectF r = new RectF();
            path.computeBounds(r, true);
            Region region = new Region();
            // Region.setPath needs a clip region; the path's bounds rounded outward keep every
            // covered pixel. Touch coordinates are truncated to ints, so hits are tested per
            // pixel.
            region.setPath(path, new Region((int) r.left, (int) r.top, (int) Math.ceil(r.right), (int) Math.ceil(r.bottom)));
            if (region.contains((int) x, (int) y)) {
                return cells.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = new RectF();
        for (int i = 0; i < cells.size(); i++) {
            Path path = cells.get(i).getPath();
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null) {
                path.computeBounds(r, true);
                // Centre-crop: the larger scale covers the cell, the clip cuts the overflow.
                float scale = Math.max(r.width() / bitmap.getWidth(), r.height() / bitmap.getHeight());
                // For example, a 200 × 100 cell and a 400 × 400 bitmap give scale max(0.5, 0.25) =
                // 0.5, so a 200 × 200 image is centred on the cell and the clip trims 50 px from
                // its top and bottom.
                matrix.setScale(scale, scale);
                matrix.postTranslate(r.centerX() - bitmap.getWidth() * scale / 2, r.centerY() - bitmap.getHeight() * scale / 2);
                // save and restore keep this cell's clip from cutting later cells.
                canvas.save();
                canvas.clipPath(path);
                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
                canvas.restore();
            }
            // Outlines are drawn for cells without a bitmap too.
            if (showHelpLine) {
                canvas.drawPath(path, linePaint);
            }
        }
    }
}
