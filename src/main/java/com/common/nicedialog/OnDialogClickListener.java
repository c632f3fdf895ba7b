/*
 * Receives the tapped button view after BaseNiceDialog has dismissed itself.
 */
package com.common.nicedialog;

import android.view.View;

public interface OnDialogClickListener {
    void onClick(View view);
}
