package dropdown;

import android.widget.AutoCompleteTextView;

/**
 * Stand-in for Material's DropdownMenuEndIconDelegate (not public), whose popup state
 * TaskDispatcher's kind 10 reads into its end icon (mutator) and showing flag.
 */
public class DropdownField {
    public AutoCompleteTextView anchor;
    public boolean showing;

    public void mutator(boolean popupShowing) {
    }
}
