/*
 * Checks ClipBoardHelper's conversion over many random runs: the converted text must recover
 * exactly to the input, consist only of override-wrapped pieces and white space, and, when laid
 * out by the Unicode bidi algorithm, show the input's characters in the input's order.
 * Multi-code-point emoji must also survive whole.
 */
package com.android.inputmethod.pinyin.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.Bidi;

import org.junit.Test;

public class ClipBoardHelperTest {

    @Test
    public void convertedTextReadsTheSameAndRecoversToTheOriginal() {
        String[] texts = {"今天天气很好，我们一起去爬山吧！", "abc 123, 😀表情 end.", "单", "第一行\n第二行\r\n"};
        // The conversion is random, so 50 rounds exercise many different splits of each text.
        for (int round = 0; round < 50; round++) {
            for (String text : texts) {
                String converted = ClipBoardHelper.getUnFoldingStringWithRandom(text);
                assertEquals(text, ClipBoardHelper.recoverContent(converted));
                // reversed pieces of up to 5 code points; white space stays outside them
                assertTrue(converted, converted.matches("(\u202e[^\u202e\u202c\\s]{1,10}\u202c\u200e|\\s)+"));
                // Texts with a line break are checked for recovery and form only, not compared on
                // screen.
                if (text.indexOf('\n') < 0) {
                    assertEquals(text, onScreen(converted));
                }
            }
        }
    }

    @Test
    public void emojiOfSeveralCodePointsStayWholeAndInOrder() {
        String[] emoji = {"⛰️", "👍🏽", "🇨🇳", "👨‍👩‍👧", "1️⃣"};
        String text = "点赞👍🏽给中国队🇨🇳加油，全家👨‍👩‍👧一起看第1️⃣场比赛 周末去爬山⛰️";
        for (int round = 0; round < 50; round++) {
            String converted = ClipBoardHelper.getUnFoldingStringWithRandom(text);
            assertEquals(text, ClipBoardHelper.recoverContent(converted));
            // each emoji stands whole in its piece; with each as one placeholder, it reads as typed
            String typed = text;
            for (int i = 0; i < emoji.length; i++) {
                assertTrue(converted, converted.contains(emoji[i]));
                // StringBuilder.reverse keeps surrogate pairs together but still reverses the
                // order of code points, so an emoji made of several code points would come out
                // scrambled in a reversed run; replacing each emoji by one private-use character
                // in both strings compares it as a single unit.
                typed = typed.replace(emoji[i], "" + (char) ('\ue000' + i));
                converted = converted.replace(emoji[i], "" + (char) ('\ue000' + i));
            }
            assertEquals(typed, onScreen(converted));
        }
    }

    /** The characters in the order the Unicode bidi algorithm shows them, controls left out. */
    private static String onScreen(String s) {
        // DIRECTION_DEFAULT_LEFT_TO_RIGHT takes the base direction from the first strong character
        // and falls back to left-to-right.
        Bidi bidi = new Bidi(s, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        int runs = bidi.getRunCount();
        byte[] levels = new byte[runs];
        Integer[] order = new Integer[runs];
        for (int i = 0; i < runs; i++) {
            levels[i] = (byte) bidi.getRunLevel(i);
            order[i] = i;
        }
        // reorderVisually sorts the run indexes into display order from their levels; odd levels
        // are right-to-left runs, reversed below.
        Bidi.reorderVisually(levels, 0, order, 0, runs);
        StringBuilder out = new StringBuilder();
        for (int run : order) {
            StringBuilder text = new StringBuilder(s.substring(bidi.getRunStart(run), bidi.getRunLimit(run)));
            out.append(levels[run] % 2 == 1 ? text.reverse() : text);
        }
        // The right-to-left override, pop directional formatting and left-to-right mark are
        // invisible formatting characters, so they are dropped before comparing.
        return out.toString().replaceAll("[\u202c\u202e\u200e]", "");
    }
}
