package com.belrorix.adkit.internal

import com.belrorix.adkit.metric.AdKitMetrics

private const val TAG = "GrapheneLite"

/**
 * Stands in for the metrics service, which is not part of this library: each metric is logged.
 */
class GrapheneLite(private val logger: AdKitLogger) {

    fun reportMetric(metric: AdKitMetrics.Metric) {
        // Logged at info under the tag GrapheneLite, which the example reads back.
        logger.ads(TAG, "metric $metric")
    }
}
