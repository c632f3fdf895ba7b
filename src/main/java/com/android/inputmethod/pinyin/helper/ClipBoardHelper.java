package com.android.inputmethod.pinyin.helper;

import java.util.Random;

/**
 * Makes text that a feed does not fold: the text between white space is cut into pieces of random
 * size, and every piece is stored reversed between U+202E (right-to-left override) and U+202C
 * (pop), so it still reads the same on screen. A U+200E mark after each piece keeps neighbouring
 * pieces from being reordered as one run; white space stays outside, as bidi moves it at line
 * ends. recoverContent undoes it.
 */
public class ClipBoardHelper {

    private static final char RLO = '\u202e';
    private static final char PDF = '\u202c';
    private static final char LRM = '\u200e';
    private static final Random RANDOM = new Random();

    public static String getUnFoldingStringWithRandom(String text) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            if (Character.isWhitespace(text.charAt(i))) {
                out.append(text.charAt(i++));
                continue;
            }
            int end = i;
            for (int n = 2 + RANDOM.nextInt(4); n > 0 && end < text.length() && !Character.isWhitespace(text.charAt(end)); n--) {
                end = text.offsetByCodePoints(end, 1);
            }
            out.append(RLO).append(new StringBuilder(text.substring(i, end)).reverse()).append(PDF).append(LRM);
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
            if (i < converted.length() && converted.charAt(i) == LRM) {
                i++;
            }
        }
        return out.toString();
    }
}
