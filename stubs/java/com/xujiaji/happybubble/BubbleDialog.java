// Stand-in for HappyBubble's BubbleDialog (com.xujiaji:happybubble): a dialog shown next to a clicked view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    public enum Position { TOP, RIGHT }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position[] positions = {Position.TOP};
    private Auto auto;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private int margin;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubbleLayout = new BubbleLayout(context);
    }

    public BubbleDialog setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        return this;
    }

    public BubbleDialog addContentView(View view) {
        contentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position... positions) {
        this.positions = positions;
        return this;
    }

    public BubbleDialog softShowUp() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        this.auto = auto;
        return this;
    }

    public BubbleDialog setLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        return this;
    }

    /** through: touches outside reach the screen below; cancelable: a touch outside closes it. */
    public BubbleDialog setThroughEvent(boolean through, boolean cancelable) {
        if (through) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void show() {
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.TOP | Gravity.START;
        if (clickedView != null) {
            int screenW = clickedView.getResources().getDisplayMetrics().widthPixels;
            bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = bubbleLayout.getMeasuredWidth();
            int h = bubbleLayout.getMeasuredHeight();
            int[] loc = new int[2];
            clickedView.getLocationOnScreen(loc);
            lp.x = Math.max(0, Math.min(loc[0], screenW - w));
            lp.y = loc[1] + clickedView.getHeight() + margin;  // below, unless a wanted side fits
            for (Position p : positions) {
                if (p == Position.TOP && loc[1] - h - margin >= 0) {
                    lp.y = loc[1] - h - margin;
                    break;
                }
                if (p == Position.RIGHT && loc[0] + clickedView.getWidth() + w + margin <= screenW) {
                    lp.x = loc[0] + clickedView.getWidth() + margin;
                    lp.y = Math.max(0, loc[1] + (clickedView.getHeight() - h) / 2);
                    break;
                }
                if (auto != Auto.UP_AND_DOWN) {
                    lp.y = Math.max(0, loc[1] - h - margin);
                }
            }
        }
        window.setAttributes(lp);
        super.show();
    }
}
