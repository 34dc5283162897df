package app.training

/**
 * Receives the outcome of a step. Results and errors both arrive as string-keyed maps, with keys
 * chosen by the sender.
 */
interface FeedCallback {
    fun onResult(result: Map<String, Any>)
    fun onFailure(error: Map<String, Any>)
}
