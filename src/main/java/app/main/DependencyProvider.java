package app.main;

import S2.m_2;

public final class DependencyProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Both providers pass arity 0; only the selector decides what invoke() returns.
     */
    public static final DependencyProvider remoteConfigProvider = new DependencyProvider(0, 0);
    public static final DependencyProvider daoProvider = new DependencyProvider(0, 1);

    // Selects which dependency invoke() creates.
    public final int $arity;

    /**
     * which goes to $arity: 0 gives the remote config, any other value gives an ImageDaoProvider.
     */
    public DependencyProvider(int arity, int which) {
        super(arity);
        this.$arity = which;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0: {
                h2.f instance = h2.f.b();
                instance.a();
                S2.d_2 remoteConfig = ((m_2) instance.d.a(m_2.class))
                        .c();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance()");
                return remoteConfig;
            }
            // Every selector other than 0 builds a new ImageDaoProvider on each call.
            default:
                return new ImageDaoProvider();
        }
    }
}
