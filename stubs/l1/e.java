package l1;

/** Stand-in for Play services' Api descriptor (play-services-base, not served). */
public final class e {
    public final String name;

    public e(String name, Object clientBuilder, T1.e clientKey) {
        this.name = name;
    }
}
