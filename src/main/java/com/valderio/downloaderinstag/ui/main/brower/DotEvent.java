/*
 * Empty class with no members, kept through code shrinking by @Keep.
 */
package com.valderio.downloaderinstag.ui.main.brower;

import androidx.annotation.Keep;

@Keep
public final class DotEvent {
}
