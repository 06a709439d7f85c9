package delegates;

import android.app.Dialog;

import databinding.DialogRemoveAdsBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a dialog's view binding for its lazy binding property. kind 8 is RemoveAdsDialog's
 * DialogRemoveAdsBinding, the only kind used.
 */
public final class DialogBindingInitializer extends Lambda implements Function0 {
    public final Dialog dialog;

    public final int kind;

    public DialogBindingInitializer(Dialog dialog, int kind) {
        super(0);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return DialogRemoveAdsBinding.inflate(this.dialog.getLayoutInflater());
    }
}
