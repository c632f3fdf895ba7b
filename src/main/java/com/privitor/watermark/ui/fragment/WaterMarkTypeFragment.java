package com.privitor.watermark.ui.fragment;

/**
 * 拼图的水印页：与编辑页的水印列表相同（模板与图片水印）。
 */
public class WaterMarkTypeFragment extends FilterFragment {
}
