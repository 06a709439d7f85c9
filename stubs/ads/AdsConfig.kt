package ads

/**
 * Stand-in for the ads module's AdsConfig (not served): whether a native ad is shown only once,
 * the VIP flag, the filter of activities that may show ads, and the network preferences. The
 * stand-in AdsManager shows no ad, so it only keeps them.
 */
class AdsConfig(
    val showOnce: Boolean = false,
    val isVip: Boolean = false,
    val filter: Any? = null,
    val admobFirst: Boolean = false,
    val useApplovinHomeAd: Boolean = false
)
