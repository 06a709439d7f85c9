/*
 * Singleton that holds the int preference delegate for show_browser_help and an in-memory flag.
 * The static block builds the showBrowserHelp property reference, whose descriptor
 * "getShowBrowserHelp()I" returns an int, and then the delegate.
 */
package app.main;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.prefs.PrefDelegate;

/**
 * Holds the "show_browser_help" preference.
 */
public final class BrowserHelpSettings {
    public static final KProperty[] $$delegatedProperties;

    public static final BrowserHelpSettings INSTANCE;
    public static final PrefDelegate showBrowserHelpPref;

    static {
        MutablePropertyReference1Impl showBrowserHelpProperty = new MutablePropertyReference1Impl(BrowserHelpSettings.class, "showBrowserHelp", "getShowBrowserHelp()I", 0);
        Reflection.mutableProperty1(showBrowserHelpProperty);
        $$delegatedProperties = new KProperty[]{showBrowserHelpProperty};
        INSTANCE = new BrowserHelpSettings();
        // show_browser_help is kept in the "valderio" preferences and defaults to 1.
        showBrowserHelpPref = new PrefDelegate("valderio", 1, "show_browser_help", 1);
    }

    /**
     * A plain static that is never stored in preferences, so it is false again each time the class
     * loads in a new process.
     */
    public static boolean browserHelpShown = false;
}
