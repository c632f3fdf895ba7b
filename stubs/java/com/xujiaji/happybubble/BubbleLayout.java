// Stand-in for HappyBubble's BubbleLayout (com.xujiaji:happybubble): a rounded bubble frame.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public BubbleLayout(Context context) {
        super(context);
        background.setColor(0xFFFFFFFF);
        setBackground(background);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setBubbleRadius(int radius) {
        background.setCornerRadius(radius);
        invalidate();
    }
}
