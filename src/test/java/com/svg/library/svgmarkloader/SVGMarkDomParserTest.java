/*
 * Parses an inline SVG that holds each supported element plus an unknown one, and checks how
 * toCellGroup maps them: root size, cell kinds in document order, text style and colour, circle
 * radius, weather style, the wxb show flags and path bounds. It also checks that each toCellGroup
 * call builds new cells, and that the bundled jigsaw and watermark assets load from disk through
 * the "File:" prefix.
 */
package com.svg.library.svgmarkloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.svg.library.svgmarkloader.cell.CellCircleText;
import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.CellPath;
import com.svg.library.svgmarkloader.cell.CellText;
import com.svg.library.svgmarkloader.cell.CellWXB;
import com.svg.library.svgmarkloader.cell.CellWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SVGMarkDomParserTest {

    @Test
    public void parsesEveryCellKindFromTextAndFile() throws Exception {
        SVGMark mark = new SVGMarkDomParser().parse("<svg width=\"200\" height=\"120\">"
                + "<text type=\"2\" x=\"4\" y=\"30\" font-size=\"24\" font-style=\"bold\" fill=\"#FF0000\">12:00</text>"
                + "<circleText x=\"60\" y=\"60\" r=\"50\">打卡</circleText>"
                + "<weather style=\"weather/w1/\" x=\"1\" y=\"2\" width=\"48\" height=\"40\"/>"
                + "<wxb x=\"0\" y=\"0\" width=\"90\" height=\"100\"><text type=\"8\" show=\"0\">a</text><text>b</text></wxb>"
                + "<path d=\"M10 10 h20 v30 L5 40 z\"/><unknown/></svg>");
        CellGroup group = mark.toCellGroup();
        assertEquals(200, group.getWidth());
        assertEquals(120, group.getHeight());
        // Six elements, five cells: the unknown element is dropped.
        assertEquals(5, group.getChildrenCell().size());

        CellText time = (CellText) group.getChildrenCell().get(0);
        assertEquals(2, time.getType());
        assertEquals("12:00", time.getContent());
        assertEquals("bold", time.getFontStyle());
        // "#FF0000" becomes a colour with full alpha, 0xFFFF0000.
        assertEquals(0xFFFF0000, time.getColor());
        assertEquals(50f, ((CellCircleText) group.getChildrenCell().get(1)).getRadius(), 0);

        assertEquals("weather/w1/", ((CellWeather) group.getChildrenCell().get(2)).getStyle());

        CellWXB wxb = (CellWXB) group.getChildrenCell().get(3);
        assertEquals(2, wxb.getInfoCells().size());
        // show="0" turns a nested text off, and a text with no show attribute counts as shown.
        assertFalse(wxb.getInfoCells().get(0).isShow());
        assertTrue(wxb.getInfoCells().get(1).isShow());
        // Only one top-level text element exists, yet four texts are expected, so texts nested in
        // other cells are counted too.
        assertEquals(4, group.getTexts().size());

        CellPath path = (CellPath) group.getChildrenCell().get(4);
        // M10 10, h20 → (30,10), v30 → (30,40), L5 40 → (5,40): x spans 5 to 30 and y spans 10 to
        // 40.
        assertEquals(new RectF(5, 10, 30, 40), path.getBounds());

        // Each toCellGroup call builds new cell objects, so editing one group leaves the mark and
        // later groups unchanged.
        assertNotSame(time, mark.toCellGroup().getChildrenCell().get(0));

        // Paths are relative to the test process's working directory.
        CellGroup collage = new SVGMarkDomParser().parse("File:src/main/assets/jigsaw/two.svg").toCellGroup();
        assertEquals(new RectF(10, 355, 510, 690), ((CellPath) collage.getChildrenCell().get(1)).getBounds());
        // listFiles returns null if the folder is missing, and the loop then throws; each
        // watermark asset must yield at least one text.
        for (File f : new File("src/main/assets/watermark").listFiles()) {
            assertFalse(f.getName(), new SVGMarkDomParser().parse("File:" + f).toCellGroup().getTexts().isEmpty());
        }
    }
}
