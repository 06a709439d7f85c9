package com.google.android.gms.common.internal;

import android.content.ServiceConnection;

/**
 * Stand-in for Play services' internal service connection (not public) that the connection
 * tracker binds and unbinds without tracking.
 */
public abstract class M_2 implements ServiceConnection {
}
