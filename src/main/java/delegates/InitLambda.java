package delegates;

import app.billing.RemoveAdsDialog;

import databinding.DialogRemoveAdsBinding;

/**
 * Lazy initializer; kind 8 (the only one used) inflates the view binding of the RemoveAdsDialog
 * it was built with.
 */
public final class InitLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Object target;
    public final int kind;

    public InitLambda(Object target, int kind) {
        super(0);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        RemoveAdsDialog dialog = (RemoveAdsDialog) this.target;
        return DialogRemoveAdsBinding.inflate(dialog.getLayoutInflater());
    }
}
