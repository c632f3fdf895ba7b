/*
 * Server response envelope holding a result code, a message and the typed payload, filled in by
 * Gson.
 */
package com.solverio.inputmethod.bean;

public class BaseEntity<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
