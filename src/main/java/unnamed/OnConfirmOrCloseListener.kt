/*
 * One listener that takes both the confirm and close callbacks.
 */
package unnamed

interface OnConfirmOrCloseListener : OnConfirmListener, OnCloseListener
