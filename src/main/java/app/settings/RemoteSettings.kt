package app.settings

/**
 * Where GlobalConfigManager finds the remote-config values it copies (SettingsValues).
 */
object RemoteSettings {
    @JvmField
    val settings: SettingsValues = SettingsValues
}
