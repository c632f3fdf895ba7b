/*
 * Share text from the server; ShareHelper joins title, content and url with newlines.
 */
package com.solverio.inputmethod.bean.response;

public class ConfigShareVo {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
