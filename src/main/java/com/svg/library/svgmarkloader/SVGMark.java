/*
 * Keeps a parsed template's size and cells. toCellGroup builds a new list from each cell's copy()
 * result, so every call yields a group with its own list, still unplaced.
 */
package com.svg.library.svgmarkloader;

import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.MarkCell;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed mark template; each toCellGroup() gives a fresh group of copied cells.
 */
public class SVGMark {
    private final int width;
    private final int height;
    private final List<MarkCell> cells;

    public SVGMark(int width, int height, List<MarkCell> cells) {
        this.width = width;
        this.height = height;
        this.cells = cells;
    }

    public CellGroup toCellGroup() {
        List<MarkCell> copies = new ArrayList<>();
        for (MarkCell cell : cells) {
            copies.add(cell.copy());
        }
        return new CellGroup(width, height, copies);
    }
}
