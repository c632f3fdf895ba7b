package com.solverio.inputmethod.bean.response;

public class UserVo {
    private int id;
    private String nickname;
    private String avatar;
    private String phone;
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

    public String getPhone() {
        return phone;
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
