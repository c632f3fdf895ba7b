/*
 * Callback for a tapped item, giving its position and the item object.
 */
package com.solverio.inputmethod.listener;

public interface IItemOnClickedListener {
    void onClick(int position, Object obj);
}
