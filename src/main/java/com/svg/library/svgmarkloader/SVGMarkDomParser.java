/*
 * Turns mark SVG text, or the file named after a "File:" prefix, into an SVGMark. It parses with
 * the platform DOM parser and maps each direct child element of the root to a cell by its tag
 * name. Unknown tags are dropped, and text-like elements share one attribute reader. Path data is
 * split into tokens by a regex and replayed into an android Path while its bounds are tracked.
 * Missing numeric attributes fall back to defaults, while malformed numbers or colours throw, and
 * parse passes every exception to the caller.
 */
package com.svg.library.svgmarkloader;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import com.svg.library.svgmarkloader.cell.CellCircleText;
import com.svg.library.svgmarkloader.cell.CellPath;
import com.svg.library.svgmarkloader.cell.CellText;
import com.svg.library.svgmarkloader.cell.CellWXB;
import com.svg.library.svgmarkloader.cell.CellWeather;
import com.svg.library.svgmarkloader.cell.MarkCell;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the mark dialect (all lengths in dp, colours as #rrggbb / #aarrggbb):
 * <pre>
 * &lt;svg width="W" height="H"&gt;                         the group's size
 *   &lt;text type="0..10" x y font-size fill font-style="bold italic" show="0|1"&gt;text&lt;/text&gt;
 *                                                    x, y = baseline start
 *   &lt;circleText x y r font-size fill&gt;text&lt;/circleText&gt;   x, y = ring centre
 *   &lt;weather style="weather/w1/" x y width height/&gt;  weather icon
 *   &lt;wxb x y width height stroke&gt; &lt;text .../&gt;... &lt;/wxb&gt;   info box and its texts
 *   &lt;path d="M L H V C Q Z (also relative)"/&gt;          a collage cell
 * &lt;/svg&gt;
 * </pre>
 * parse("File:" + path) reads that file; any other string is the SVG text itself.
 */
public class SVGMarkDomParser {
    /**
     * Matches one command letter or one number, including a sign, a leading-dot decimal or an
     * exponent. find() skips separators such as commas and spaces, so "M10,-5.5L.5 2e1" gives M,
     * 10, -5.5, L, .5, 2e1.
     */
    private static final Pattern PATH_TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|[-+]?[0-9]*\\.?[0-9]+(?:[eE][-+]?[0-9]+)?");

    public SVGMark parse(String svg) throws Exception {
        // Only the 5-character "File:" prefix switches to file reading; everything after it is
        // used as the file path unchanged.
        InputStream in = svg.startsWith("File:") ? new FileInputStream(svg.substring(5))
                : new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8));
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            // Closed even when parsing throws.
            in.close();
        }
        List<MarkCell> cells = new ArrayList<>();
        for (Element e : children(root)) {
            MarkCell cell = cell(e);
            if (cell != null) {
                cells.add(cell);
            }
        }
        // Width and height are truncated to ints; missing ones give 0.
        return new SVGMark((int) num(root, "width", 0), (int) num(root, "height", 0), cells);
    }

    private MarkCell cell(Element e) {
        MarkCell cell;
        switch (e.getTagName()) {
            case "text":
                // A missing type gives 0, and the content is trimmed, so indentation inside the
                // XML element is dropped.
                cell = text(e, new CellText((int) num(e, "type", 0), e.getTextContent().trim()));
                break;
            case "circleText":
                // A missing r gives a radius of 30.
                cell = text(e, new CellCircleText((int) num(e, "type", 0), e.getTextContent().trim(), num(e, "r", 30)));
                break;
            case "weather":
                cell = new CellWeather(e.getAttribute("style"));
                break;
            case "wxb":
                CellWXB wxb = new CellWXB();
                if (e.hasAttribute("stroke")) {
                    // Color.parseColor throws IllegalArgumentException on an unknown colour, which
                    // ends the whole parse.
                    wxb.setColor(Color.parseColor(e.getAttribute("stroke")));
                }
                for (Element t : children(e)) {
                    // Only text children are read, with the same attribute rules as top-level
                    // texts; other children are ignored.
                    if ("text".equals(t.getTagName())) {
                        wxb.getInfoCells().add(text(t, new CellText((int) num(t, "type", 0), t.getTextContent().trim())));
                    }
                }
                cell = wxb;
                break;
            case "path":
                // Paths return early and skip the position and size steps below, so their
                // placement comes only from d.
                return path(e.getAttribute("d"));
            default:
                return null;
        }
        // Applies to every non-path cell; a missing width or height becomes 0.
        cell.setPosition(num(e, "x", 0), num(e, "y", 0));
        cell.setWidth(num(e, "width", 0));
        cell.setHeight(num(e, "height", 0));
        return cell;
    }

    private CellText text(Element e, CellText t) {
        t.setPosition(num(e, "x", 0), num(e, "y", 0));
        // Font size defaults to 16. show is false only for the exact value "0", so a missing
        // attribute means shown.
        t.setFontSize(num(e, "font-size", 16));
        t.setFontStyle(e.getAttribute("font-style"));
        t.setShow(!"0".equals(e.getAttribute("show")));
        if (e.hasAttribute("fill")) {
            t.setColor(Color.parseColor(e.getAttribute("fill")));
        }
        return t;
    }

    private static CellPath path(String d) {
        List<String> tokens = new ArrayList<>();
        Matcher m = PATH_TOKEN.matcher(d);
        while (m.find()) {
            tokens.add(m.group());
        }
        Path path = new Path();
        // Bounds as minX, minY, maxX, maxY, started inverted so the first point sets all four; a d
        // with no drawing segment leaves them at the extremes.
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        // cx, cy is the current point; sx, sy is the start of the subpath that Z returns to.
        float cx = 0, cy = 0, sx = 0, sy = 0;
        // Numbers before any letter are read as an absolute moveto.
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String tok = tokens.get(i);
            if (Character.isLetter(tok.charAt(0))) {
                cmd = tok.charAt(0);
                i++;
                // Z closes the path and moves the current point back to the subpath start. A
                // number following Z without a new letter reaches the default case below and
                // throws.
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    cx = sx;
                    cy = sy;
                }
                continue;
            }
            // Lower-case commands add the current point from the start of the segment to every
            // number.
            boolean rel = Character.isLowerCase(cmd);
            char u = Character.toUpperCase(cmd);
            // Numbers per segment are 1 for H and V, 4 for Q, 6 for C, and 2 for M and L. Too few
            // numbers left makes tokens.get throw.
            int n = u == 'H' || u == 'V' ? 1 : u == 'Q' ? 4 : u == 'C' ? 6 : 2;
            float[] p = new float[6];
            for (int k = 0; k < n; k++) {
                // Odd indices are y values and get cy, even ones get cx, and V's single number is
                // a y that also gets cy. For example, at (10, 20), "l 5 5" reaches (15, 25) and "v
                // 3" reaches y 23.
                p[k] = Float.parseFloat(tokens.get(i + k)) + (!rel ? 0 : k % 2 == 1 || u == 'V' ? cy : cx);
            }
            i += n;
            // H and V become full points so they share the lineTo below: H keeps the current y, V
            // the current x.
            if (u == 'H') {
                p[1] = cy;
            } else if (u == 'V') {
                p[1] = p[0];
                p[0] = cx;
            }
            switch (u) {
                case 'M':
                    path.moveTo(p[0], p[1]);
                    sx = p[0];
                    sy = p[1];
                    // Further number pairs after a moveto are drawn as lines, relative if the move
                    // was.
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                case 'H':
                case 'V':
                    path.lineTo(p[0], p[1]);
                    break;
                case 'Q':
                    path.quadTo(p[0], p[1], p[2], p[3]);
                    break;
                case 'C':
                    path.cubicTo(p[0], p[1], p[2], p[3], p[4], p[5]);
                    break;
                default:
                    throw new IllegalArgumentException("path command " + cmd);
            }
            // Every x, y pair of the segment widens the bounds, control points included, so a
            // curve's box can be larger than the drawn curve.
            for (int k = 0; k < Math.max(n, 2); k += 2) {
                b[0] = Math.min(b[0], p[k]);
                b[1] = Math.min(b[1], p[k + 1]);
                b[2] = Math.max(b[2], p[k]);
                b[3] = Math.max(b[3], p[k + 1]);
            }
            // The segment's last pair becomes the current point; for H and V that is indices 0 and
            // 1 as rewritten above.
            cx = p[Math.max(n, 2) - 2];
            cy = p[Math.max(n, 2) - 1];
        }
        return new CellPath(path, new RectF(b[0], b[1], b[2], b[3]));
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only element nodes are kept, so whitespace text and comments between tags are
            // skipped.
            if (node instanceof Element) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static float num(Element e, String name, float def) {
        String v = e.getAttribute(name);
        // A missing attribute reads as an empty string and gets the default. Any other value must
        // parse as a float, or NumberFormatException is thrown.
        return v.isEmpty() ? def : Float.parseFloat(v);
    }
}
