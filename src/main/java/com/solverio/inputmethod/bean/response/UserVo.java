/*
 * User account as returned by the login and user info calls; MyApplication.userInfo holds one. vip
 * and userType are plain integers, and vipExpireDate is the server's text, which is not
 * interpreted here.
 */
package com.solverio.inputmethod.bean.response;

public class UserVo {
    private int id;
    private String nickname;
    private String avatar;
    private int vip;
    private int userType;
    private String vipExpireDate;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVip() {
        return vip;
    }

    public int getUserType() {
        return userType;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }
}
