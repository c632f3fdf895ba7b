/*
 * A text mark whose Paint is rebuilt from color, size and style string on every draw or measure,
 * so each setter takes effect on the next draw with no cached state. The type is fixed at
 * construction while the content stays editable; width and height are not set here.
 */
package com.svg.library.svgmarkloader.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text; x, y is the start of its baseline. Type: 1 location, 2 time, 3 date, 4 weekday,
 * 5 weather, 6 temperature, 7-10 WXB info, 0 free text.
 */
public class CellText extends MarkCell {
    private final int type;
    private String content;
    private String fontStyle = "";
    private float fontSize = 16;
    private int color = Color.WHITE;

    public CellText(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        // Null becomes empty so paint() can call contains without a null check.
        this.fontStyle = fontStyle == null ? "" : fontStyle;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    protected Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(fontSize);
        // Style words are matched as substrings and combined: "bold italic" gives BOLD | ITALIC,
        // which is BOLD_ITALIC, and a string with neither word gives NORMAL (0).
        int style = (fontStyle.contains("bold") ? Typeface.BOLD : 0) | (fontStyle.contains("italic") ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.defaultFromStyle(style));
        // Every text gets a half-transparent black shadow of radius 2, offset 1 px right and down.
        paint.setShadowLayer(2, 1, 1, 0x80000000);
        return paint;
    }

    public float measureWidth() {
        // Measures with the same paint draw uses, so the width matches what is rendered; null
        // content measures 0.
        return content == null ? 0 : paint().measureText(content);
    }

    @Override
    public void draw(Canvas canvas) {
        if (show && content != null) {
            canvas.drawText(content, x, y, paint());
        }
    }
}
