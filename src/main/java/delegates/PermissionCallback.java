package delegates;

import app.browser.task.SelectionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * What the browser sheet runs once storage may be written: kind 7 (the only one used) downloads
 * the selected media of its SelectionDialog.
 */
public final class PermissionCallback extends Lambda implements Function0 {
    public final SelectionDialog dialog;

    public final int kind;

    public PermissionCallback(SelectionDialog dialog, int kind) {
        super(0);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.dialog.downloadSelected();
        return Unit.INSTANCE;
    }
}
