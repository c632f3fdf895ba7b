/*
 * Carries one public boolean flag, set at construction and left writable.
 */
package com.thl.framework.event;

public class LoginOutEvent {
    public boolean isLoginOut;

    public LoginOutEvent(boolean isLoginOut) {
        this.isLoginOut = isLoginOut;
    }
}
