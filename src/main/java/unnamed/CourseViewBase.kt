/*
 * Base class of lifecycle and event hooks, all empty by default, so subclasses override only the
 * callbacks they need.
 */
package unnamed

import android.view.ViewGroup

abstract class CourseViewBase {
    open fun onViewEvent(event: AdError2) {

    }

    open fun onShow() {

    }

    open fun onHide() {

    }

    open fun onMessage(message: String) {

    }

    open fun onAttach(container: ViewGroup? = null) {

    }

    open fun onDestroy() {

    }

    open fun onCreate() {

    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onStop() {

    }

    open fun onReset() {

    }

}
