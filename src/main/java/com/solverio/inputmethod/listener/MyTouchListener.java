/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.solverio.inputmethod.listener;

public interface MyTouchListener {
}
