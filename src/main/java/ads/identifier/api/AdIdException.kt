/*
 * The failure passed to AdIdCallback.onError, carrying only a possibly null message.
 */
package ads.identifier.api

class AdIdException(message: String?) : Exception(message)
