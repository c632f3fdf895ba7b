package com.android.inputmethod.pinyin.helper;

import java.util.Random;

/**
 * Makes text that a feed does not fold: each line is cut into pieces of random size, and every
 * piece is stored reversed between U+202E (right-to-left override) and U+202C (pop), so it still
 * reads the same on screen. recoverContent undoes it.
 */
public class ClipBoardHelper {

    private static final char RLO = '\u202e';
    private static final char PDF = '\u202c';
    private static final Random RANDOM = new Random();

    public static String getUnFoldingStringWithRandom(String text) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                // an override ends at a line break, so breaks stay outside the pieces
                out.append(c);
                i++;
                continue;
            }
            int pieceCodePoints = 2 + RANDOM.nextInt(4);
            int end = i;
            while (end < text.length() && pieceCodePoints-- > 0
                    && text.charAt(end) != '\n' && text.charAt(end) != '\r') {
                end = text.offsetByCodePoints(end, 1);
            }
            out.append(RLO).append(new StringBuilder(text.substring(i, end)).reverse()).append(PDF);
            i = end;
        }
        return out.toString();
    }

    public static String recoverContent(String converted) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < converted.length()) {
            int start = converted.indexOf(RLO, i);
            int end = start < 0 ? -1 : converted.indexOf(PDF, start);
            if (end < 0) {
                out.append(converted.substring(i).replace(String.valueOf(PDF), ""));
                break;
            }
            out.append(converted, i, start).append(new StringBuilder(converted.substring(start + 1, end)).reverse());
            i = end + 1;
        }
        return out.toString();
    }
}
