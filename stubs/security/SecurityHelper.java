package security;

import android.content.Context;

/**
 * Stand-in for Play services' security provider install (ProviderInstaller.installIfNeeded, not
 * served): the platform's own TLS provider is kept; nothing is installed.
 */
public final class SecurityHelper {
    public static void init(Context context) {
    }
}
