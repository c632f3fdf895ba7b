/*
 * Receives the boolean result of a check such as NewPermissions.isAllSdPermissions.
 */
package com.privitor.watermark.permsions;

public interface TFInterface {
    void tfChoose(Boolean b);
}
