package com.android.inputmethod.pinyin.helper;

import java.util.Random;

/**
 * Makes text that a feed does not fold: the text between white space is cut into pieces of random
 * size, and every piece is stored reversed between U+202E (right-to-left override) and U+202C
 * (pop), so it still reads the same on screen. Pieces are cut and reversed by characters as shown
 * (characterEnd), each keeping its own code points in order. A U+200E mark after each piece keeps
 * neighbouring pieces from being reordered as one run; white space stays outside, as bidi moves it
 * at line ends. recoverContent undoes it.
 */
public class ClipBoardHelper {

    private static final char RLO = '\u202e';
    private static final char PDF = '\u202c';
    private static final char LRM = '\u200e';
    private static final char ZWJ = '\u200d';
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
                end = characterEnd(text, end);
            }
            out.append(RLO).append(reverseCharacters(text.substring(i, end))).append(PDF).append(LRM);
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
            out.append(converted, i, start).append(reverseCharacters(converted.substring(start + 1, end)));
            i = end + 1;
            if (i < converted.length() && converted.charAt(i) == LRM) {
                i++;
            }
        }
        return out.toString();
    }

    private static String reverseCharacters(String piece) {
        StringBuilder out = new StringBuilder();
        for (int i = 0, end; i < piece.length(); i = end) {
            end = characterEnd(piece, i);
            out.insert(0, piece, i, end);
        }
        return out.toString();
    }

    /**
     * End of the character shown from index i: a code point with its marks (variation selectors,
     * a keycap's U+20E3), skin-tone modifiers and what U+200D joins to it, or a pair of regional
     * indicators (one flag).
     */
    private static int characterEnd(String s, int i) {
        int end = s.offsetByCodePoints(i, 1);
        if (isRegionalIndicator(s.codePointAt(i)) && end < s.length() && isRegionalIndicator(s.codePointAt(end))) {
            end += 2;
        }
        while (end < s.length()) {
            int next = s.codePointAt(end);
            int type = Character.getType(next);
            if (next == ZWJ || type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK
                    || type == Character.COMBINING_SPACING_MARK || (next >= 0x1f3fb && next <= 0x1f3ff)
                    || (s.charAt(end - 1) == ZWJ && !Character.isWhitespace(next))) {
                end += Character.charCount(next);
            } else {
                break;
            }
        }
        return end;
    }

    private static boolean isRegionalIndicator(int codePoint) {
        return codePoint >= 0x1f1e6 && codePoint <= 0x1f1ff;
    }
}
