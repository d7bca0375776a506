/*
 * Reports a purchase by packing the type, join id, subscription id and order id into a JSON object
 * for EventTracker3.
 */
package unnamed

import org.json.JSONObject

object PurchaseManager {

    fun report(type: String, joinId: String, subscribeId: String, orderId: String) {
        val jsonObject = JSONObject().apply {
            put(Strings.decode(""), type)
            put(Strings.decode(""), joinId)
            put(Strings.decode(""), subscribeId)
            put(Strings.decode(""), orderId)
        }
        EventTracker3.track(Strings.decode(""), jsonObject)
    }

}
