package app.browser.task;

import android.content.DialogInterface;

import app.main.BrowserHelpSettings;

import kotlin.reflect.KProperty;

public final class PageDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Writing 0 stops BrowserFragment.G from showing the help dialog again, because G shows it
     * only when the value is 1.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        KProperty[] properties = BrowserFragment.delegatedProperties;
        KProperty property = BrowserHelpSettings.$$delegatedProperties[0];
        Integer value = 0;
        BrowserHelpSettings.showBrowserHelpPref.setValue(property, value);
    }

}
