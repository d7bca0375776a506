package unnamed

interface LifecycleListener {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()

    /** Runs onCreate, onStart, onResume and onPause in that order. */
    fun execute() {
        onCreate()
        onStart()
        onResume()
        onPause()
    }

}
