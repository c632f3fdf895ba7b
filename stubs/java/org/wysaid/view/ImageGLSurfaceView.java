// Stands in for org.wysaid.view.ImageGLSurfaceView (android-gpuimage-plus GL renderer): shows the bitmap, keeps the filter config.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean surfaceCreated;
    private Bitmap bitmap;
    private String filterConfig = "";

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (surfaceCreated && callback != null) {
            callback.surfaceCreated();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!surfaceCreated) {
            surfaceCreated = true;
            if (surfaceCreatedCallback != null) {
                surfaceCreatedCallback.surfaceCreated();
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(ScaleType.FIT_XY);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void requestRender() {
        invalidate();
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(bitmap);
    }
}
