package unnamed

import org.json.JSONObject

object PurchaseManager {

    fun report(type: String, joinId: String, subscribeId: String, orderId: String) {
        val jsonObject = JSONObject().apply {
            put(StringCipher.decode(""), type)
            put(StringCipher.decode(""), joinId)
            put(StringCipher.decode(""), subscribeId)
            put(StringCipher.decode(""), orderId)
        }
        EventTracker.track(StringCipher.decode(""), jsonObject)
    }

}
