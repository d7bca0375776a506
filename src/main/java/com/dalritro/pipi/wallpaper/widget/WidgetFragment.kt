/*
 * Shows a screen of nine numbered rows plus a course row. Each numbered row reports a tracking
 * event and then opens WidgetDetailActivity, passing its number and a display name chosen from
 * that number. The course row opens WidgetCourseAct directly. Listeners are attached through
 * requireView(), so setupListeners must run only after the fragment's view has been created.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import unnamed.EventTracker3
import unnamed.Strings

class WidgetFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget
    }

    override fun setupListeners() {
        super.setupListeners()
        // Rows ll1 to ll9 map one-to-one onto the type numbers 1 to 9 passed to openDetail.
        requireView().findViewById<LinearLayout>(R.id.ll1).setOnClickListener {
            openDetail(1)
        }
        requireView().findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            openDetail(2)
        }
        requireView().findViewById<LinearLayout>(R.id.ll3).setOnClickListener {
            openDetail(3)
        }
        requireView().findViewById<LinearLayout>(R.id.ll4).setOnClickListener {
            openDetail(4)
        }
        requireView().findViewById<LinearLayout>(R.id.ll5).setOnClickListener {
            openDetail(5)
        }
        requireView().findViewById<LinearLayout>(R.id.ll6).setOnClickListener {
            openDetail(6)
        }
        requireView().findViewById<LinearLayout>(R.id.ll7).setOnClickListener {
            openDetail(7)
        }
        requireView().findViewById<LinearLayout>(R.id.ll8).setOnClickListener {
            openDetail(8)
        }
        requireView().findViewById<LinearLayout>(R.id.ll9).setOnClickListener {
            openDetail(9)
        }
        // Unlike the numbered rows, the course row sends no extras and reports no event.
        requireView().findViewById<LinearLayout>(R.id.llCourse).setOnClickListener {
            startActivity(Intent(requireContext(), WidgetCourseAct::class.java))
        }
    }

    /**
     * The intent carries the raw type as one extra and a name derived from it as a second. Types 1
     * and 2 share one name, and so do 3 and 4, so two different rows can show the same title while
     * still passing different type values.
     */
    private fun openDetail(type: Int) {
        val intent = Intent(requireContext(), WidgetDetailActivity::class.java)
        intent.putExtra(Strings.decrypt(""), type)
        val name = when(type) {
            1, 2 -> Strings.decrypt("")
            3, 4 -> Strings.decrypt("")
            5 -> Strings.decrypt("")
            6 -> Strings.decrypt("")
            7 -> Strings.decrypt("")
            8 -> Strings.decrypt("")
            9 -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }

        intent.putExtra(Strings.decrypt(""), name)

        // The event is built with the same name that goes into the intent, and it is reported
        // before startActivity.
        EventTracker3.report(
            Strings.decrypt(""),
            EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                name
            )
        )

        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
