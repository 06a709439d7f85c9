package h2;

/**
 * Stand-in for Firebase's FirebaseApp (not served): one default app whose components d hand out
 * the remote config component.
 */
public final class f {
    private static final f INSTANCE = new f();

    public final Components d = new Components();

    public static f b() {
        return INSTANCE;
    }

    public final void a() {
    }

    /** Stand-in for the app's component runtime. */
    public static final class Components {
        private final S2.m_2 remoteConfigComponent = new S2.m_2();

        public final Object a(Class<?> type) {
            return type == S2.m_2.class ? this.remoteConfigComponent : null;
        }
    }
}
