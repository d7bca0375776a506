package unnamed

import androidx.appcompat.app.AppCompatActivity

/** A page view that follows its activity's lifecycle and is driven by a presenter. */
interface BaseView {
    fun onAttach(activity: AppCompatActivity)
    fun onStart()
    fun onResume()
    fun onStop()
    fun onDestroy()
    fun setPresenter(presenter: BasePresenter)
}
