/*
 * Binder-backed proxy whose constructor passes the binder, descriptor string and code straight to
 * y_2.
 */
package telemetry.client;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.y_2;

public final class TelemetryServiceProxy extends y_2 {
    public TelemetryServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
