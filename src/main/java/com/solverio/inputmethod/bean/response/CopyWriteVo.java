/*
 * One copywriting entry; content is the only field exposed by a getter.
 */
package com.solverio.inputmethod.bean.response;

public class CopyWriteVo {
    private int id;
    private String content;

    public String getContent() {
        return content;
    }
}
