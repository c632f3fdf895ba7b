/*
 * Drives a watermark through a 400×400 PhotoEditorView using real MotionEvents. One CellGroup is
 * added through PhotoEditor, then the test taps it to select it, changes its alpha, drags it, taps
 * it again to edit it, taps outside to deselect it, and deletes it. The listener appends each
 * callback to calls, and one assert at the end checks their order.
 */
package com.svg.library.photoEdit;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.svg.library.photoEdit.view.PhotoEditorView;
import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.CellText;
import com.svg.library.svgmarkloader.cell.MarkCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private final List<String> calls = new ArrayList<>();
    private PhotoEditorView layer;

    @Test
    public void tapSelectsDragMovesTapAgainEdits() {
        layer = new PhotoEditorView(RuntimeEnvironment.getApplication());
        PhotoEditor editor = new PhotoEditor(layer.getContext(), layer);
        editor.setPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onAlphaSeek(float alpha) {
                calls.add("alpha " + alpha);
            }

            @Override
            public void onEditWater(View view, CellGroup group) {
                calls.add("edit " + ((CellText) group.getChildrenCell().get(0)).getContent());
            }

            @Override
            public void onCheckedWater(boolean checked) {
                calls.add("checked " + checked);
            }
        });
        // The layer must have a size before addWater, so the new mark can be placed inside it; the
        // second layout lays out the added child.
        layout();
        CellGroup group = new CellGroup(100, 50, new ArrayList<MarkCell>(Collections.singletonList(new CellText(2, "12:00"))));
        editor.addWater(group);
        layout();
        View mark = layer.getChildAt(0);
        // 150 matches a 100-wide group centred in the 400-wide layer: (400 - 100) / 2.
        assertEquals(150f, mark.getTranslationX(), 0);

        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_UP, 200, 200);
        // The expected call list has no "alpha 0.5" entry, so updateAlpha changes the mark without
        // calling onAlphaSeek.
        editor.updateAlpha(0.5f);
        assertEquals(0.5f, mark.getAlpha(), 0);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // A drag of (+60, +30) moves the mark from 150 to 210, and the group's own x follows the
        // view.
        touch(MotionEvent.ACTION_MOVE, 260, 230);
        touch(MotionEvent.ACTION_UP, 260, 230);
        assertEquals(210f, mark.getTranslationX(), 0);
        assertEquals(210f, group.getX(), 0);
        touch(MotionEvent.ACTION_DOWN, 260, 230);
        touch(MotionEvent.ACTION_UP, 260, 230);
        // A single DOWN outside the mark is enough to deselect it.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals("[checked true, alpha 1.0, edit 12:00, checked false]", calls.toString());

        editor.deleteWater(group);
        assertEquals(0, layer.getChildCount());
    }

    private void layout() {
        layer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 400, 400);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal; recycle returns the event to MotionEvent's pool
        // after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        layer.dispatchTouchEvent(e);
        e.recycle();
    }
}
