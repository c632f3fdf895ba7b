/*
 * Message object carrying one integer type, set once in the constructor.
 */
package com.solverio.inputmethod.message;

public class DataOperatMessage {
    private int type;

    public DataOperatMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
