package nl.talvara.transfer_data.common

/**
 * A Nearby endpoint: the id Nearby gives it and the name it advertises (empty when not known).
 */
data class Endpoint(val id: String, val name: String)
