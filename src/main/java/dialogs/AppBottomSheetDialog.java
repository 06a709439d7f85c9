package dialogs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The app's bottom-sheet dialog: the browser's help dialog and, through SelectionDialog, the
 * sheet that lists a page's media.
 */
public class AppBottomSheetDialog extends BottomSheetDialog {
    public AppBottomSheetDialog(Context context) {
        super(context);
    }
}
