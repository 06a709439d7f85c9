/*
 * Checked exception that carries only a message; @Keep preserves it through shrinking.
 */
package com.valderio.downloaderinstag.ui.display;

import androidx.annotation.Keep;

@Keep
public final class DisplayException extends Exception {
    public DisplayException(String info) {
        super(info);
    }

}
