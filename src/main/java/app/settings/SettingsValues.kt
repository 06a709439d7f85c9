package app.settings

/**
 * Values of the remote config that other code reads; the defaults are GlobalConfig's.
 */
object SettingsValues {
    /** How often a failed parse is tried again. */
    @JvmField
    var retryCount: Int = 2

    /** The share of installs, in percent, that may use the save-insta parser. */
    @JvmField
    var rate: Int = 10
}
