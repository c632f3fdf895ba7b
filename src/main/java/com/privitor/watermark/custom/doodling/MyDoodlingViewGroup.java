/*
 * Stacks the collage, the doodle layer and the mark layer. setCanTouch switches between two
 * states: in one, touches go to the doodle layer; in the other, they are dispatched normally to
 * the children.
 */
package com.privitor.watermark.custom.doodling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 拼图编辑区域：拼图、涂鸦层与水印层叠放；只有 setCanTouch(true) 时触摸交给涂鸦层。
 */
public class MyDoodlingViewGroup extends FrameLayout {
    private boolean canTouch;

    public MyDoodlingViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanTouch(boolean canTouch) {
        // Doodle views draw only while enabled, so the flag is mirrored onto each of them.
        this.canTouch = canTouch;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MyDoodlingView) {
                getChildAt(i).setEnabled(canTouch);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canTouch) {
            // Only the first MyDoodlingView child found gets the event.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof MyDoodlingView) {
                    // Drawing takes every touch, even over a mark on top of it, and no scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A copy is moved into the child's coordinates, so the original event stays
                    // unchanged and the copy is recycled once it has been dispatched.
                    MotionEvent e = MotionEvent.obtain(ev);
                    e.offsetLocation(-child.getLeft(), -child.getTop());
                    child.dispatchTouchEvent(e);
                    e.recycle();
                    return true;
                }
            }
        }
        // When drawing is off, or no doodle view is a child, touches are dispatched normally.
        return super.dispatchTouchEvent(ev);
    }
}
