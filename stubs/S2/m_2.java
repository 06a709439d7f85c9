package S2;

/** Stand-in for Firebase Remote Config's component (not served): it holds the one remote config. */
public final class m_2 {
    private final d_2 remoteConfig = new d_2();

    public final d_2 c() {
        return this.remoteConfig;
    }
}
