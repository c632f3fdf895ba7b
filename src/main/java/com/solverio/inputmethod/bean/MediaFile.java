package com.solverio.inputmethod.bean;

import java.io.Serializable;

/** A picture on the device; two entries are the same file when their paths are equal. */
public class MediaFile implements Serializable {

    private final String path;

    public MediaFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaFile && String.valueOf(path).equals(String.valueOf(((MediaFile) o).path));
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }
}
