/*
 * Sets up the JPush SDK and reports this device's registration ID to the app's server. register
 * turns off location features, applies the app's debug mode, initializes the SDK, clears the
 * badge, and then reports the ID when it is available. refreshTags asks the server for tags only
 * for a registered device. addTag and addTags pass tags straight to JPush.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jpush.android.api.JPushInterface
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import java.util.LinkedHashSet

object PushManager {
    fun register(context: Context) {

        JPushInterface.setLbsEnable(context, false)
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(App.isDebugMode())
        JPushInterface.init(context.applicationContext)

        val regId = JPushInterface.getRegistrationID(context)
        // A flag read from AppPrefs2; it is false when absent, so a fresh install goes on to
        // report.
        val hasReported = AppPrefs2.prefs().getBoolean(Strings.decrypt(""), false)
        Tag.log(Strings.decrypt("") + regId)

        JPushInterface.setBadgeNumber(context.applicationContext, 0)

        // An empty registration ID skips the report, as does a flag that is already true.
        if (!TextUtils.isEmpty(regId) && !hasReported) {
            sendRegistration(regId)
        }
    }

    fun refreshTags(context: Context, callback: (Set<String>) -> Unit) {
        // With no registration ID yet, nothing is requested and the callback is never invoked.
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) return
        ApiRequestSender().requestPushTags(TagsCallback(callback))
    }

    fun addTag(context: Context, tag: String) {
        val tagSet = LinkedHashSet<String>()
        tagSet.add(tag)

        // The second argument is the JPush sequence number; both tag methods pass 1.
        JPushInterface.addTags(context, 1, tagSet)
    }

    fun addTags(context: Context, tags: Set<String>) {
        JPushInterface.addTags(context, 1, tags)
    }

    /**
     * tag defaults to an empty string and is sent in the same JSON body as the ID.
     */
    fun sendRegistration(registrationId: String, tag: String = "") {
        val request = JSONObject()
        request.put(Strings.decrypt(""), registrationId)
        request.put(Strings.decrypt(""), tag)
        ApiRequestSender().sendReportRequest(request, RegistrationCallback())
    }
}
