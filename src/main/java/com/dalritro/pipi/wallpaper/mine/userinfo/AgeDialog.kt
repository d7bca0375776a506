/*
 * A bottom popup that shows the given ages in a two-column grid and sends the chosen age to the
 * server. The item click handler keeps `selectedAge` in step with the adapter highlight. Confirm
 * marks the dialog as submitted, sends the request with this dialog as the callback, and
 * dismisses. The success and failure callbacks pass the age or null to the listener. Close passes
 * null without sending anything, and `onDismiss` shows a toast only when nothing was submitted.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import kotlinx.android.synthetic.main.dialog_age.view.*
import unnamed.AgeSelectListener
import unnamed.ApiRequestSender
import unnamed.NetRequest
import unnamed.Strings

class AgeDialog(
    context: Context,
    var data: ArrayList<String>,
    var listener: AgeSelectListener?
) : BaseBottomPopupView(context), NetRequest.NetRequestListener {

    var mContext = context
    private val adapter = AgeAdapter()
    private var selectedIndex: Int = 0
    /**
     * Set before the request goes out, so the dismiss that confirm triggers at once does not show
     * the unsubmitted toast.
     */
    private var submitted = false
    /**
     * `onCreate` fills this with the first entry, so confirm without a tap submits that entry.
     */
    private var selectedAge: String? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_age
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化 RecyclerView
        ageRecyclerView.layoutManager = GridLayoutManager(context, 2)
        // Has to run before the default selection at the end of `onCreate` reads `adapter.data`.
        // With an empty list, that read throws `IndexOutOfBoundsException`.
        adapter.setList(data)
        ageRecyclerView.adapter = adapter

        close.setOnClickListener {
            listener?.onSelected(null)
            dismiss()
        }

        confirm.setOnClickListener {
            submitAge()
            dismiss()
        }

        // 处理选中状态
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            selectedIndex = position
            adapter.updateSelection(position)
            // Read from the adapter's own list, which is the same `data` list set above.
            selectedAge = quickAdapter.data[position] as String
        }

        // 默认选中第一个年龄
        selectedAge = adapter.data[selectedIndex]
    }

    private fun submitAge() {
        submitted = true
        val jsonObject = org.json.JSONObject()
        jsonObject.put(Strings.decode(""), selectedAge)
        ApiRequestSender().sendAgeRequest(jsonObject,this)
    }



    /**
     * On success the listener gets the chosen age, and on failure it gets null.
     */
    override fun onSuccess(jsonObject: org.json.JSONObject?) {
        listener?.onSelected(selectedAge)
        Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun onFailure2(jsonObject: org.json.JSONObject?) {
        listener?.onSelected(null)
        Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (!submitted) {
            Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
        }
    }
}
