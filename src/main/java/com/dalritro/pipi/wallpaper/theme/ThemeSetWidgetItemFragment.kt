/*
 * Lists a theme's widgets in a vertical RecyclerView and shows an underlined guide text that opens
 * a course screen when tapped. The adapter is created lazily from theme, so theme must be set
 * before populateViews first touches the adapter.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget.WidgetListAdapter
import kotlinx.android.synthetic.main.fragment_theme_set_widget_item.*
import unnamed.CourseLauncher
import unnamed.Strings

/**
 * 桌面小组件
 */
class ThemeSetWidgetItemFragment : BaseFragment() {

    /**
     * 主题内容
     */
    var theme : ThemeBean? = null

    /**
     * Lazy creation captures theme at first access; reassigning theme afterwards does not reach
     * the adapter.
     */
    val adapter : WidgetListAdapter by lazy { WidgetListAdapter(theme = theme) }

    override fun getLayoutId() = R.layout.fragment_theme_set_widget_item

    override fun initData() {
        super.initData()
    }

    override fun populateViews() {
        super.populateViews()
        rcvList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rcvList.adapter = adapter
        theme?.let {
            val widgets = it.widgets
            // When widgets is null, setList is skipped and the adapter keeps only what it was
            // built with.
            if (widgets != null) {
                adapter.setList(widgets)
            }
        }
        // create() applies the underlined span text to tvGuide.
        SpanUtils.with(tvGuide)
            .append(Strings.decrypt(""))
            .setUnderline()
            .create()
    }


    override fun bindListeners() {
        super.bindListeners()
        tvGuide.setOnClickListener {
            CourseLauncher.showAssortedCourse(requireContext())
        }
    }
}
