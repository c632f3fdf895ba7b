package com.android.inputmethod.pinyin.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClipBoardHelperTest {

    @Test
    public void convertedTextIsReversedPiecesThatRecoverToTheOriginal() {
        String[] texts = {"今天天气很好，我们一起去爬山吧！", "第一行abc123\n第二行😀表情\r\n", "单"};
        for (int round = 0; round < 50; round++) {
            for (String text : texts) {
                String converted = ClipBoardHelper.getUnFoldingStringWithRandom(text);
                assertEquals(text, ClipBoardHelper.recoverContent(converted));
                // every piece is U+202E, 1..5 reversed code points, U+202C; line breaks stay outside
                assertTrue(converted, converted.matches("(\u202e[^\u202e\u202c\n\r]{1,10}\u202c|\r|\n)+"));
                for (String piece : converted.split("[\u202c\r\n]+")) {
                    int n = piece.codePointCount(0, piece.length()) - 1;
                    assertTrue(piece, n >= 1 && n <= 5);
                }
            }
        }
        assertNotEquals("今天天气很好", ClipBoardHelper.getUnFoldingStringWithRandom("今天天气很好"));
        assertEquals("前abc后", ClipBoardHelper.recoverContent("前\u202ecba\u202c后"));
    }
}
