package telemetry.client;

/** Stand-in for the client builder of Play services' telemetry Api (not public). */
public final class TelemetryClientBuilder {
    public TelemetryClientBuilder(int kind) {
    }
}
