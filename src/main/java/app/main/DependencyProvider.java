package app.main;

import S2.m_2;

public final class DependencyProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Both providers pass arity 0; only the kind decides what invoke() returns.
     */
    public static final DependencyProvider remoteConfigProvider = new DependencyProvider(0, 0);
    public static final DependencyProvider daoProvider = new DependencyProvider(0, 1);

    // Selects which dependency invoke() creates.
    public final int kind;

    /**
     * 0 gives the remote config, any other kind gives an ImageDaoProvider.
     */
    public DependencyProvider(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                h2.f instance = h2.f.b();
                instance.a();
                S2.d_2 remoteConfig = ((m_2) instance.d.a(m_2.class))
                        .c();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance()");
                return remoteConfig;
            }
            // Every kind other than 0 builds a new ImageDaoProvider on each call.
            default:
                return new ImageDaoProvider();
        }
    }
}
