/*
 * Draws finger strokes into its own transparent bitmap layer and shows that layer in onDraw.
 * setBitmapShader switches the paint between a tiled picture brush and an eraser. The view starts
 * disabled, and touches draw only once it is enabled. The layer is rebuilt on every size change,
 * and what was drawn is copied across.
 */
package com.privitor.watermark.custom.doodling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 涂鸦层：手指笔画画进自己的透明位图；setBitmapShader 用图片作画笔，null 为橡皮擦。
 */
public class MyDoodlingView extends View {
    /**
     * Anti-aliasing and dithering smooth the edges of the thick strokes.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;

    public MyDoodlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is 20 dp, for example 60 px at density 3.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 20);
        paint.setColor(Color.RED);
        // The view starts disabled so touches pass through until the parent group enables drawing.
        setEnabled(false);
    }

    public void setBitmapShader(Bitmap bitmap) {
        if (bitmap == null) {
            paint.setShader(null);
            // CLEAR sets the pixels under the stroke to fully transparent, so the same path
            // drawing works as an eraser.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setXfermode(null);
            // REPEAT tiles the brush picture across the layer, so the stroke shows whichever part
            // of the tiled picture lies beneath it.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero size cannot back a bitmap, so the old layer is kept until a real size arrives.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = layer;
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        if (old != null) {
            // The old layer is copied at the top-left, so a smaller new size crops the drawing and
            // a larger one leaves the added area transparent.
            layerCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false while disabled lets the touch go on to other views.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // The tiny extra segment gives a tap without movement a visible round dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            // Up and cancel events fall through and draw the path once more, and the next down
            // event resets it.
            default:
                break;
        }
        if (layerCanvas != null) {
            // The stroke so far is redrawn on each move; only the stroke's own pixels change.
            layerCanvas.drawPath(path, paint);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }
}
