package unnamed

/** Listener types of the app's JSON requests. */
interface Requests {
    interface JsonCallback : NetRequest.NetRequestListener
}
