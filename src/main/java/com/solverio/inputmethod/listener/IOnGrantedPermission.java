/*
 * Callback that runs once a requested permission has been granted.
 */
package com.solverio.inputmethod.listener;

public interface IOnGrantedPermission {
    void granted();
}
