package app.main

/**
 * A page that CrashHandler keeps in its listeners while it is resumed (DownloadFragment).
 */
interface PageListener
