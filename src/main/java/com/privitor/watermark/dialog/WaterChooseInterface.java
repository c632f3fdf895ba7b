/*
 * Receives a mark picked on a chooser page: a text cell, a picture cell or the source text of an
 * SVG template, plus a notice when the chooser closes.
 */
package com.privitor.watermark.dialog;

import com.svg.library.svgmarkloader.cell.CellImg;
import com.svg.library.svgmarkloader.cell.CellText;

public interface WaterChooseInterface {
    void onTextSelect(CellText cellText);

    void onPictureSelect(CellImg cellImg);

    void onSvgSelect(String svg);

    void onDismiss();
}
