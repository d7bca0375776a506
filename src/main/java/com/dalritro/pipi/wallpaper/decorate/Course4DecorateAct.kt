/*
 * Shows a vertical list of five course entries, each pairing a text with a CourseType, and opens a
 * CourseVideoDialog for the tapped entry's type. The BaseActivity hooks divide the work: initView
 * attaches the adapter to rcvList, initListener sets the back and item-click handlers, and
 * initData fills the list. All three use the same lazily created adapter, so whichever hook
 * touches it first builds it.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import kotlinx.android.synthetic.main.activity_course_4_decorate.*

import unnamed.DialogHelper
import unnamed.Strings

/**
 * Describe：查看更多课程
 */
class Course4DecorateAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_course_4_decorate
    }

    override fun initView() {
        super.initView()
        rcvList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this,
                androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        rcvList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener {
            finish()
        }
        // The tapped position is looked up in adapter.data, and any exception from that lookup or
        // from building the dialog is swallowed, so a bad tap does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            try {
                val courseInfo = adapter.data[position]
                showVideoDialog(courseInfo)
            } catch (e: Exception) {

            }
        }

    }

    /**
     * Only the entry's type reaches the dialog; the info text is used solely for the list row.
     */
    private fun showVideoDialog(courseInfo: CourseInfo) {
        DialogHelper.Builder(this)
                .setView(CourseVideoDialog(this, courseInfo.type))
                .show()
    }

    override fun initData() {
        super.initData()
        // setNewData replaces the whole list, and the order of these adds is the on-screen order
        // from top to bottom.
        adapter.setNewData(mutableListOf<CourseInfo>().apply {
            add(CourseInfo(Strings.secret(""), CourseType.PERMISSION_FOR_DECORATE_OPPO))
            add(CourseInfo(Strings.secret(""), CourseType.PERMISSION_FOR_DECORATE_VIVO))
            add(CourseInfo(Strings.secret(""), CourseType.PERMISSION_FOR_DECORATE_HW))
            add(CourseInfo(Strings.secret(""), CourseType.PERMISSION_FOR_DECORATE_HONOR))
            add(CourseInfo(Strings.secret(""), CourseType.PERMISSION_FOR_DECORATE_XM))
        })
    }

    data class CourseInfo(var info: String, var type: CourseType)

    /**
     * Binds only the info text into tvInfo; the type is not shown in the row.
     */
    class Adapter : BaseQuickAdapter<CourseInfo, BaseViewHolder>(R.layout.item_course_4_decorate_act_list) {
        override fun convert(holder: BaseViewHolder, item: CourseInfo) {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }
    }

    val adapter by lazy { Adapter() }
}
