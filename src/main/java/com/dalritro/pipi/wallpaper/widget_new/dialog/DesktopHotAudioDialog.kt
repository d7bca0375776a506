/*
 * Shows a bottom popup listing hot audio items, wrapping each DesktopAudioBean in a
 * DesktopAudioState that carries play and download status. While registered with EventBus, it
 * takes play-state and download-progress events on the main thread, updates the item with the
 * matching voiceId and redraws the list. Row play views and apply buttons all report to the
 * callback given at construction. One adapter-wide flag lets a single apply tap through until
 * clearClickState or resetAdapterState clears it.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AudioDownloadEvent
import unnamed.AudioPlayStateEvent
import unnamed.DesktopAudioState
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * 动态小组件的热门声音列表弹窗
 */
@SuppressLint("ViewConstructor")
class DesktopHotAudioDialog(
    context: Context,
    private val callback: DesktopAudioPlayView.AudioCallback,
) : BaseBottomPopupView(context) {

    // 适配器
    private val adapter = HotAudioAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_desktop_hot_audio
    }

    override fun 娯洊咠咠戓洊咠咠洊() {
        super.娯洊咠咠戓洊咠咠洊()
        // Pairs with the register call in 洊戓娯娯洊洊娯戓咠, so events stop reaching this dialog after
        // this step.
        EventBus.getDefault().unregister(this)
    }

    override fun 洊戓娯娯洊洊娯戓咠() {
        // Unlock info fields fall back to an empty string when the info or its activity reference
        // is null; registration comes after tracking.
        super.洊戓娯娯洊洊娯戓咠()
        // 上报埋点
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageColumnPosition = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: "",
                currentWidgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: "",
            )
        )

        // 注册事件
        EventBus.getDefault().register(this)
    }

    override fun 咠戓戓戓洊咠戓戓咠() {
        super.咠戓戓戓洊咠戓戓咠()
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    /**
     * 清除适配器中的点击状态
     */
    fun clearClickState() {
        adapter.resetClick()
    }

    fun resetAdapterState() {
        // Clears the apply lock before calling 洊咠娯戓戓洊戓娯戓咠.
        adapter.resetClick()
        洊咠娯戓戓洊戓娯戓咠()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAudioList(list: java.util.ArrayList<DesktopAudioBean>) {
        // Each bean gets a fresh state object, so status from an earlier list is dropped.
        val newList = list.map { DesktopAudioState(it) }
        adapter.setNewInstance(ArrayList(newList))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AudioPlayStateEvent) {
        // Only the first item with a matching voiceId is updated; unknown voices return without a
        // redraw.
        val dataItem = adapter.data.firstOrNull {
            it.audio.voiceId == event.voiceId
        } ?: return
        // State 3 marks playing and 4 stopped; any other state changes nothing, yet the list is
        // still redrawn.
        when (event.state) {
            3 -> dataItem.isPlaying = true
            4 -> dataItem.isPlaying = false
        }
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(event: AudioDownloadEvent) {
        val dataItem = adapter.data.firstOrNull {
            it.audio.voiceId == event.voiceId
        } ?: return
        // A failure only clears downloading and keeps the last progress; otherwise progress 40
        // leaves it downloading at 40, while 100 ends downloading.
        if (event.isFailed) {
            dataItem.isDownloading = false
        } else {
            dataItem.isDownloading = event.progress < 100
            dataItem.progress = event.progress
        }
        adapter.notifyDataSetChanged()
    }

    // 热门声音列表适配器
    inner class HotAudioAdapter : BaseQuickAdapter<DesktopAudioState, BaseViewHolder>(R.layout.item_widget_desktop_hot_audio) {

        // 应用按钮是否已点击,防止重复点击
        private var clicked = false

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: DesktopAudioState) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.audio.voiceName ?: ""
            holder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = item.audio.voiceDesc ?: ""
            ImageLoader.with(context).load(item.audio.iconUrl ?: "").into(holder.itemView.findViewById<ImageView>(R.id.ivCover))
            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView).callback = callback
            holder.itemView.findViewById<TextView>(R.id.tvApply).setOnClickListener {
                // The flag is shared by all rows, so after one tap every apply button is ignored
                // until resetClick runs.
                if (clicked) return@setOnClickListener
                markClicked()
                callback.onStop(item.audio)
            }
            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView).bindAudio(item)
        }

        // 重置点击状态
        fun resetClick() {
            clicked = false
        }

        // 标记为已点击
        fun markClicked() {
            clicked = true
        }
    }
}
