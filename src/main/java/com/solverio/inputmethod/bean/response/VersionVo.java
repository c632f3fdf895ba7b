/*
 * Latest release data. UpdateHelper compares versionCode with the installed one, shows versionName
 * and content, and opens url.
 */
package com.solverio.inputmethod.bean.response;

public class VersionVo {
    private int versionCode;
    private String versionName;
    private String url;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
