/*
 * Callback whose onConfirm method is called upon a confirmation.
 */
package unnamed

interface OnConfirmListener {
    fun onConfirm()
}
