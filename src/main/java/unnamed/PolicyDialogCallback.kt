package unnamed

/** The answer of the privacy prompt: accepted, or a result (false when refused). */
interface PolicyDialogCallback {
    fun onPolicyAccepted()
    fun onPolicyResult(agree: Boolean)
}
