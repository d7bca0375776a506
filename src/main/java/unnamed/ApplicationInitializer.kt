package unnamed

/** Hands the push registration id to the app's server. */
object ApplicationInitializer {
    fun registerPush(registrationId: String) = PushManager.sendRegistration(registrationId)
}
