package com.belrorix.adkit.metric

enum class AdKitMetrics {
    ADKIT_REQUEST_ERROR,
    ADKIT_REQUEST_FAIL;

    /**
     * value goes through toString: withDimensions("code", 503) prints as "ADKIT_REQUEST_ERROR
     * {code=503}".
     */
    fun withDimensions(key: String, value: Any): Metric = Metric(name, listOf(key to value.toString()))

    /**
     * A metric of one name and its dimensions, in the order they were added.
     */
    data class Metric(val name: String, val dimensions: List<Pair<String, String>>) {

        // Returns a new Metric; the receiver is left as it was.
        fun addDimension(key: String, value: String): Metric = copy(dimensions = dimensions + (key to value))

        override fun toString(): String = name + dimensions.joinToString(", ", " {", "}") { "${it.first}=${it.second}" }
    }
}
