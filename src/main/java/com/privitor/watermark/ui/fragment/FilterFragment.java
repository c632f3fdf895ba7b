/*
 * Lists the SVG templates found in assets/watermark, followed by a text item and a picture item.
 * On a tap, the chosen mark is sent to the WaterChooseInterface: template source text, a new text
 * cell or a picture cell.
 */
package com.privitor.watermark.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.privitor.watermark.dialog.WaterChooseInterface;
import com.solverio.inputmethod.R;
import com.svg.library.svgmarkloader.cell.CellImg;
import com.svg.library.svgmarkloader.cell.CellText;

import java.io.IOException;

/**
 * The watermark page: the SVG templates of assets/watermark, then a text mark and a picture mark.
 */
public class FilterFragment extends Fragment {
    private static final String DIR = "watermark";
    private WaterChooseInterface waterChooseInterface;

    public void setWaterChooseInterface(WaterChooseInterface waterChooseInterface) {
        this.waterChooseInterface = waterChooseInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] files;
        try {
            // If the folder cannot be listed, there are no templates and only the text and picture
            // items are shown.
            files = requireContext().getAssets().list(DIR);
        } catch (IOException e) {
            files = new String[0];
        }
        final String[] templates = files;
        // There are two more names than templates; with 3 templates, items 0 to 2 are templates, 3
        // is text and 4 is picture.
        String[] names = new String[templates.length + 2];
        for (int i = 0; i < templates.length; i++) {
            names[i] = "模板" + (i + 1);
        }
        names[templates.length] = "文字";
        names[templates.length + 1] = "图片";
        return WaterMarkChildFragment.itemList(getContext(), names, (position, obj) -> {
            if (waterChooseInterface == null) {
                return;
            }
            // The position is mapped back to a file by index, so the names and templates stay in
            // the order that list() returned.
            if (position < templates.length) {
                try {
                    // The whole asset is read as UTF-8 text and handed over as SVG source; a read
                    // failure is only logged.
                    waterChooseInterface.onSvgSelect(ConvertUtils.inputStream2String(
                            requireContext().getAssets().open(DIR + "/" + templates[position]), "UTF-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (position == templates.length) {
                CellText cellText = new CellText(0, "趣味水印");
                // The new text mark starts with font size 24.
                cellText.setFontSize(24);
                waterChooseInterface.onTextSelect(cellText);
            } else {
                // The picture mark uses the app's launcher icon.
                waterChooseInterface.onPictureSelect(new CellImg(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));
            }
        });
    }
}
