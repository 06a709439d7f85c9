/*
 * Defines a client on top of g_2 whose constructor forwards all four arguments; the shared API
 * handle is named "ClientTelemetry.API" and built from a TelemetryClientBuilder and e(16).
 */
package telemetry.client;

import T1.e;

import android.content.Context;

import c1.b_2;
import c1.f;
import c1.g_2;

public final class TelemetryClient extends g_2 {
    public static final l1.e API = new l1.e("ClientTelemetry.API", new TelemetryClientBuilder(0), new e(16));

    public TelemetryClient(Context context, l1.e api, b_2 options, f settings) {
        super(context, api, options, settings);
    }
}
