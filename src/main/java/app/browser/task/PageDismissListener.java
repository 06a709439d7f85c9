package app.browser.task;

import android.content.DialogInterface;

import app.main.BrowserHelpSettings;

import kotlin.reflect.KProperty;

public final class PageDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Writing 0 stops BrowserFragment.onResume from showing the help dialog again, because it
     * shows it only when the value is 1.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        KProperty property = BrowserHelpSettings.$$delegatedProperties[0];
        BrowserHelpSettings.showBrowserHelpPref.setValue(property, 0);
    }

}
