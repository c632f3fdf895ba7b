package com.solverio.inputmethod.config;

public class MyConstant {

    /** Extras key of the image path handed to the share screen. */
    public static final String IMG_PATH = "img_path";
}
