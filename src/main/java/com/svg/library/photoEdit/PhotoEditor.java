/*
 * Places mark groups on a RelativeLayout as child views and lets the user select, drag and edit
 * them. Each group gets a MarkView sized to its dp width and height times the screen density. The
 * view draws the group scaled by density and writes every drag back into the group's x, y, so the
 * group holds the placement. A single selected view drives the dashed box, and clearHelperBox
 * resets it and redraws every child. Listener calls report selection changes, the alpha to show,
 * and edit requests for template marks.
 */
package com.svg.library.photoEdit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.CellImg;
import com.svg.library.svgmarkloader.cell.CellText;
import com.svg.library.svgmarkloader.cell.MarkCell;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Puts marks on a layout as views (group dp scaled by the screen density): a tap selects a mark
 * (dashed helper box), a drag moves it, a tap on the selected template mark asks to edit it, a
 * tap on empty space unselects.
 */
public class PhotoEditor {
    private final Context context;
    private final RelativeLayout parent;
    private final float density;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPhotoEditorListener listener;
    /**
     * At most one mark is selected, null when none. Only onDraw reads it to draw the box, so any
     * change must be followed by redrawing the children.
     */
    private MarkView selected;

    public PhotoEditor(Context context, RelativeLayout parent) {
        this.context = context;
        this.parent = parent;
        density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        // Stroke and dash lengths are pixels, so they are scaled by density; at density 2 the line
        // is 4 px wide, with 12 px dashes and 8 px gaps.
        boxPaint.setStrokeWidth(2 * density);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        // Reached only when no mark took the touch; returns false so views below still get it.
        parent.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                clearHelperBox();
                if (listener != null) {
                    listener.onCheckedWater(false);
                }
            }
            return false;
        });
    }

    public void setPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    public void addWater(CellGroup group) {
        // Only groups added here are editable, so only they report onEditWater on a second tap.
        addMark(group, true);
    }

    public void addCellText(CellText text) {
        // The baseline goes one font size down, so the text's top sits near the group's top edge.
        text.setPosition(0, text.getFontSize());
        // The group is the measured width plus 2 wide and 1.3 font sizes tall, rounded up; for
        // example, font size 20 gives a 26 dp tall box.
        addMark(new CellGroup((int) Math.ceil(text.measureWidth()) + 2, (int) Math.ceil(text.getFontSize() * 1.3f),
                new ArrayList<MarkCell>(Collections.singletonList(text))), false);
    }

    public void addCellPng(CellImg img) {
        img.setPosition(0, 0);
        // The image sits at the group origin, and the group takes its size rounded up, so a 40.2 ×
        // 30 image gives a 41 × 30 group.
        addMark(new CellGroup((int) Math.ceil(img.getWidth()), (int) Math.ceil(img.getHeight()),
                new ArrayList<MarkCell>(Collections.singletonList(img))), false);
    }

    public void deleteWater(CellGroup group) {
        // Walks backwards because removeView shifts later indices. Every view holding this same
        // group object is removed, and the selection is cleared if it was one of them.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View v = parent.getChildAt(i);
            if (v instanceof MarkView && ((MarkView) v).group == group) {
                parent.removeView(v);
                if (selected == v) {
                    selected = null;
                }
            }
        }
    }

    public void updateAlpha(float alpha) {
        if (selected != null) {
            selected.setAlpha(alpha);
            // The group keeps the value, so a view rebuilt from it by addMark starts with the same
            // alpha.
            selected.group.setAlpha(alpha);
        }
    }

    /**
     * Does not call the listener; the parent's touch listener reports the unselect itself.
     */
    public void clearHelperBox() {
        selected = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).invalidate();
        }
    }

    private void addMark(CellGroup group, boolean editable) {
        MarkView view = new MarkView(group, editable);
        // Group sizes are dp; for example, 100 × 40 dp at density 2.5 gives a 250 × 100 px view.
        int w = Math.round(group.getWidth() * density);
        int h = Math.round(group.getHeight() * density);
        parent.addView(view, new RelativeLayout.LayoutParams(w, h));
        // NaN means never placed, so the group is centred in the parent and clamped to 0 when it
        // is larger. Before layout the parent's size is 0, so it then lands at 0, 0.
        if (Float.isNaN(group.getX())) {
            group.setXY(Math.max(0, (parent.getWidth() - w) / 2f), Math.max(0, (parent.getHeight() - h) / 2f));
        }
        // Translation is in pixels from the view's layout position, so the group's x, y hold
        // pixels, not dp.
        view.setTranslationX(group.getX());
        view.setTranslationY(group.getY());
        view.setAlpha(group.getAlpha());
    }

    private void select(MarkView view) {
        // Clearing first invalidates every child, so at the next draw the box leaves the old
        // selection and appears on the new one.
        clearHelperBox();
        selected = view;
        if (listener != null) {
            listener.onCheckedWater(true);
            // Reports the view's own alpha, which addMark set from the group.
            listener.onAlphaSeek(view.getAlpha());
        }
    }

    private class MarkView extends View {
        final CellGroup group;
        final boolean editable;
        private final int touchSlop;
        /**
         * Raw screen coordinates are used because getX and getY are relative to this view, which
         * itself moves while being dragged.
         */
        private float downX, downY, startX, startY;
        private boolean dragged;

        MarkView(CellGroup group, boolean editable) {
            super(context);
            this.group = group;
            this.editable = editable;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Cells are laid out in dp units; scaling by density maps them onto the view's pixel
            // size.
            canvas.scale(density, density);
            group.draw(canvas);
            canvas.restore();
            if (selected == this) {
                // Inset by 1 px so less of the stroke falls outside the view's bounds.
                canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, boxPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Computed before the switch; on ACTION_DOWN these still use the previous gesture's
            // start and are ignored.
            float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = getTranslationX();
                    startY = getTranslationY();
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement counts as a drag only past the system touch slop. Once dragged,
                    // every later move follows the finger, even back inside the slop. Starting a
                    // drag also selects the mark.
                    if (dragged || Math.hypot(dx, dy) > touchSlop) {
                        if (selected != this) {
                            select(this);
                        }
                        dragged = true;
                        setTranslationX(startX + dx);
                        setTranslationY(startY + dy);
                        // The group keeps the pixel position, so a later addMark of the same group
                        // puts the view back here.
                        group.setXY(startX + dx, startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture that dragged ends without tap behaviour.
                    if (dragged) {
                        break;
                    }
                    // A first tap selects the mark. A tap on the already selected mark asks to
                    // edit it, but only for editable marks.
                    if (selected != this) {
                        select(this);
                    } else if (editable && listener != null) {
                        listener.onEditWater(this, group);
                    }
                    break;
                default:
                    break;
            }
            // Taking every event means taps on a mark never reach the parent's touch listener, so
            // they do not unselect.
            return true;
        }
    }
}
