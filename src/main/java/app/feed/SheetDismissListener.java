package app.feed;

import android.content.DialogInterface;

import app.browser.task.SelectionDialog;

/**
 * Dismiss listener of the browser's media sheet (kind 1, the only one used). WebBridge keeps one
 * sheet and shows it again for the next page, so a dismissed sheet forgets the media the page sent
 * (its count is checked against the next profile's) and its finished flag. The grid's items stay:
 * the save started by the download button reads them after the dismiss.
 */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final SelectionDialog dialog;

    public final int kind;

    public SheetDismissListener(SelectionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SelectionDialog sheet = this.dialog;
        sheet.receivedMedia.clear();
        sheet.receiveEnded = false;
    }
}
