/*
 * Maps each AdKitCofConfiguration key to the string name it is registered under in the
 * circumstance engine config builder. It does this by putting one key and name pair into the
 * builder that it is handed. It keeps no state of its own. Each call repeats the same fixed set of
 * puts, so the builder decides how repeated keys are handled.
 */
package com.belrorix.adkit.config

import com.belrorix.adkit.config.AdKitCofConfiguration.*
import com.belrorix.adkit.internal.CircumstanceConfigKey
import com.belrorix.adkit.internal.CircumstanceConfigs
import com.belrorix.adkit.internal.CircumstanceEngineConfigsProvider

class AdKitCircumstanceEngineConfigsBinding : CircumstanceEngineConfigsProvider {
    /**
     * Registers twenty-seven key and name pairs, one put per key. The order of the puts follows
     * related groups of keys, such as the delay settings together and the URLs together.
     */
    override fun addCircumstanceEngineConfigs(builder: CircumstanceConfigs.ConfigBuilder<CircumstanceConfigKey, String>) {
        builder.put(GRAPHENE_LITE_ENABLE, "graphene_lite_enable")
        builder.put(GRAPHENE_LITE_SAMPLE_RATE, "graphene_lite_sample_rate")
        builder.put(HEADER_BIDDING_ENABLE, "header_bidding_enable")
        builder.put(END_CARD_AFFORDANCE, "end_card_affordance")
        builder.put(AD_DISMISS_DELAY_ENABLE, "ad_dismiss_delay_enable")
        builder.put(AD_DISMISS_DELAY_SECONDS, "ad_dismiss_delay_seconds")
        builder.put(AD_END_CARD_DISMISS_DELAY_SECONDS, "ad_end_card_dismiss_delay_seconds")
        builder.put(AD_DISABLED, "ad_kit_disabled")
        builder.put(ENABLE_CRASH_REPORTER, "adkit_crash_report_enable")
        builder.put(ENABLE_LOG_APP_ID, "enable_crash_log_app_id")
        builder.put(DEVICE_CLUSTER, "ad_kit_device_cluster")
        builder.put(ENABLE_REMOTE_WEBVIEW_ADS, "adkit_android_remote_webview")
        builder.put(ENABLE_DPA_ADS, "adkit_android_enable_dpa_ads")
        builder.put(ENABLE_DPA_REMOTE_WEBVIEW_ADS, "adkit_android_dpa_remote_webview")
        builder.put(ENABLE_DPA_APP_INSTALL_ADS, "adkit_android_dpa_app_install")
        builder.put(ENDPOINT_LOGGING_WHITELIST, "ad_kit_log_endpoint_whitelist")
        builder.put(LOG_ENDPOINT, "ad_kit_endpoint_logging")
        builder.put(LOG_COUNTRY, "ad_kit_enable_country_logging")
        // Each URL kind gets two keys, an override name and a default name, for the register,
        // init, serve and track URLs. The GET key pairs with the serve name.
        builder.put(FORCE_COF_REGISTER_URL, "ad_kit_override_register_url")
        builder.put(DEFAULT_REGISTER_URL, "ad_kit_default_register_url")
        builder.put(FORCE_COF_INIT_URL, "ad_kit_override_init_url")
        builder.put(DEFAULT_INIT_URL, "ad_kit_default_init_url")
        builder.put(FORCE_COF_GET_URL, "ad_kit_override_serve_url")
        builder.put(DEFAULT_GET_URL, "ad_kit_default_serve_url")
        builder.put(FORCE_COF_TRACK_URL, "ad_kit_override_track_url")
        builder.put(DEFAULT_TRACK_URL, "ad_kit_default_track_url")
        // The sync interval in minutes is read by AdKitCofDataSyncer when it builds its periodic
        // timer.
        builder.put(COF_SYNC_INTERVAL_MINUTES, "ad_kit_cof_sync_interval_minutes")
    }
}
