package com.belrorix.adkit.config

import com.belrorix.adkit.internal.CircumstanceConfigKey

/**
 * Every AdKit config key, with the value it reads as until a sync stores another one. The type
 * of the default is the type the key is read as.
 */
enum class AdKitCofConfiguration(override val defaultValue: Any) : CircumstanceConfigKey {
    GRAPHENE_LITE_ENABLE(false),
    /**
     * Read as a Double because the default is one: a synced "0.25" gives 0.25, and text that does
     * not parse gives 1.0.
     */
    GRAPHENE_LITE_SAMPLE_RATE(1.0),
    HEADER_BIDDING_ENABLE(false),
    END_CARD_AFFORDANCE(0L),
    AD_DISMISS_DELAY_ENABLE(false),
    AD_DISMISS_DELAY_SECONDS(0L),
    AD_END_CARD_DISMISS_DELAY_SECONDS(0L),
    AD_DISABLED(false),
    ENABLE_CRASH_REPORTER(false),
    ENABLE_LOG_APP_ID(false),
    DEVICE_CLUSTER(0L),
    ENABLE_REMOTE_WEBVIEW_ADS(false),
    ENABLE_DPA_ADS(false),
    ENABLE_DPA_REMOTE_WEBVIEW_ADS(false),
    ENABLE_DPA_APP_INSTALL_ADS(false),
    ENDPOINT_LOGGING_WHITELIST(""),
    LOG_ENDPOINT(false),
    LOG_COUNTRY(false),
    FORCE_COF_REGISTER_URL(false),
    DEFAULT_REGISTER_URL(""),
    FORCE_COF_INIT_URL(false),
    DEFAULT_INIT_URL(""),
    FORCE_COF_GET_URL(false),
    DEFAULT_GET_URL(""),
    FORCE_COF_TRACK_URL(false),
    DEFAULT_TRACK_URL(""),
    /**
     * A synced "30" reads as 30L; "30.5" or an empty value gives 60.
     */
    COF_SYNC_INTERVAL_MINUTES(60L)
}
