/*
 * FILTERS and NAMES are matched by index, so both must keep the same length (seven) and order. The
 * filter page reports the index of the tapped name.
 */
package com.privitor.watermark.constant;

/**
 * Filter configs for ImageGLSurfaceView.setFilterWithConfig, with a name each.
 */
public class ConstantFilters {
    public static final String[] FILTERS = {
            "",
            "@adjust saturation 0",
            "@adjust brightness 0.15",
            "@adjust contrast 1.5",
            "@adjust saturation 1.6",
            "@adjust hue 40",
            "@adjust exposure -0.4",
    };
    public static final String[] NAMES = {"原图", "黑白", "明亮", "对比", "鲜艳", "色调", "暗调"};
}
