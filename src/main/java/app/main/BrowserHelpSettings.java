package app.main;

import Z3.p_2;

import app.prefs.PrefDelegate;

/**
 * Holds the "show_browser_help" preference.
 */
public final class BrowserHelpSettings {
    public static final d4.c_2[] $$delegatedProperties;

    public static final BrowserHelpSettings INSTANCE;
    public static final PrefDelegate showBrowserHelpPref;

    static {
        // The property descriptor ends in "I", so the stored value is an int, not a boolean.
        Z3.j_2 showBrowserHelpProperty = new Z3.j_2(BrowserHelpSettings.class, "showBrowserHelp", "getShowBrowserHelp()I");
        p_2.a.getClass();
        $$delegatedProperties = new d4.c_2[]{showBrowserHelpProperty};
        INSTANCE = new BrowserHelpSettings();
        // show_browser_help is kept in the "valderio" preferences and defaults to 1.
        showBrowserHelpPref = new PrefDelegate("valderio", 1, "show_browser_help", 1);
    }

    /**
     * Plain in-memory flag, reset on every process start and kept apart from the stored
     * preference.
     */
    public static boolean browserHelpShown = false;
}
