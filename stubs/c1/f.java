package c1;

/** Stand-in for Play services' GoogleApi.Settings (play-services-base, not served). */
public final class f {
}
