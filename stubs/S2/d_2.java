package S2;

/** Stand-in for Firebase's FirebaseRemoteConfig (not served); it fetches nothing. */
public final class d_2 {
}
