/*
 * Shows a vertical list of photo groups from an EditConfig.MultiPhotoSelect, where each row holds
 * a horizontal strip that starts with an add tile followed by that group's photos. setConfig must
 * run first: it stores the config and hands its photos list to the outer adapter, and addPhotos
 * and removePhoto do nothing until a config is set. Picking or deleting a photo changes the row's
 * inner adapter, refreshes the row's count text, copies the change into the config's photo list at
 * the row index, and then notifies selectedListener. Crop ratios for each row come from
 * aspectRatios.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.ImageLoader
import unnamed.WidgetUtils
import unnamed.Strings

class MultiPhotoSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val photoAdapter = MultiPhotoSelectAdapter()
    private var config: EditConfig.MultiPhotoSelect? = null
    var selectedListener: MultiPhotoSelectListener? = null
    /**
     * Indexed by row position; pickPhotos falls back to a 1:1 ratio for rows that have no entry
     * here.
     */
    var aspectRatios = mutableListOf<Size>()
    /**
     * Holds views found by findCachedView until clearViewCache empties it.
     */
    private var viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_mutli_photo_select, this)
        findViewById<RecyclerView>(R.id.rvMultiPhotos).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = photoAdapter
        }
    }

    /**
     * onItemClick receives the row index and the photo's index within that row, with the add tile
     * already subtracted.
     */
    interface MultiPhotoSelectListener {
        fun onItemClick(position: Int, photoPosition: Int)
        fun onPhotoRemoved(position: Int)
    }

    fun setConfig(config: EditConfig.MultiPhotoSelect) {
        this.config = config
        photoAdapter.setNewInstance(config.photos)
    }

    private fun addPhotos(position: Int, photos: List<MultiPhotoBean>) {
        val config = this.config ?: return
        // Out-of-range indices, including a negative one from a row that has no current adapter
        // position, are ignored.
        if (position >= 0 && position < config.photos.size)
            config.photos[position].photos.addAll(photos)
    }

    private fun removePhoto(position: Int, photo: MultiPhotoBean) {
        val config = this.config ?: return
        if (position >= 0 && position < config.photos.size)
            // Removes only the first element equal to photo.
            config.photos[position].photos.remove(photo)
    }

    /**
     * Clears and refills the existing list instead of assigning a new one.
     */
    fun replaceAspectRatios(aspectRatios: List<Size>) {
        this.aspectRatios.clear()
        this.aspectRatios.addAll(aspectRatios)
    }

    fun findCachedView(id: Int): View? {
        // A found view is cached, but a null lookup is not, so a missing id is searched again on
        // every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    inner class MultiPhotoSelectAdapter :
        BaseQuickAdapter<MultiPhotoListBean, BaseViewHolder>(R.layout.item_widget_detail_mutli_photo_select_list) {

        private val titles = mutableListOf<String>()

        /**
         * Builds decoded titles only for lists of exactly three or two rows; any other size leaves
         * titles empty, so convert shows a blank right title.
         */
        override fun setNewInstance(data: MutableList<MultiPhotoListBean>?) {
            titles.clear()
            if (data?.size == 3) {
                titles.add(Strings.decode(""))
                titles.add(Strings.decode(""))
                titles.add(Strings.decode(""))
            } else if (data?.size == 2) {
                titles.add(Strings.decode(""))
                titles.add(Strings.decode(""))
            }
            super.setNewInstance(data)
        }

        override fun convert(holder: BaseViewHolder, item: MultiPhotoListBean) {
            val title = holder.getView<TextView>(R.id.tvTitle)
            val rightTitle = holder.getView<TextView>(R.id.tvRightTitle)
            // Row position, used to pick this row's title.
            val multiIndex = holder.bindingAdapterPosition
            title.text = Strings.decode("")
            rightTitle.text = if (multiIndex < titles.size) titles[multiIndex] else ""
            val subTitle = holder.getView<TextView>(R.id.tvSubTitle)
            holder.getView<RecyclerView>(R.id.rvItemList).apply {
                layoutManager = LinearLayoutManager(
                    this@MultiPhotoSelectAdapter.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val photoSelectAdapter = PhotoSelectAdapter().apply {
                    setOnItemClickListener { _, _, position ->
                        val itemData = (getItem(position) as? MultiPhotoBean) ?: return@setOnItemClickListener
                        // The row index is read when the click happens, not when the row was
                        // bound, so it follows any moves since binding.
                        val photoIndex = holder.bindingAdapterPosition
                        // item type 1 is the "add photo" tile
                        if (itemData.itemType == 1) {
                            pickPhotos(subTitle, photoIndex, item, this)
                        } else {
                            // The inner position includes the add tile at index 0. For example,
                            // inner position 2 is reported as photo index 1.
                            selectedListener?.onItemClick(photoIndex, position - 1)
                        }
                    }
                    deleteListener = object : PhotoSelectAdapter.OnPhotoDeleteListener {
                        override fun onDelete(adapter: BaseQuickAdapter<*, *>, position: Int) {
                            // Guards against a stale or negative position, for example when a
                            // click arrives while the inner list is changing.
                            if (position < 0 || position >= adapter.data.size) {
                                return
                            }
                            val photo = adapter.getItem(position) as? MultiPhotoBean ?: return
                            // The inner adapter is updated first, so updateCounter counts the list
                            // without the removed photo.
                            adapter.removeAt(position)
                            updateCounter(subTitle, item, this@apply)
                            val index = holder.bindingAdapterPosition
                            removePhoto(index, photo)
                            selectedListener?.onPhotoRemoved(index)
                        }
                    }
                }
                adapter = photoSelectAdapter
                // A fresh list is built with the add tile at index 0, so inner positions are
                // always one more than the matching index in item.photos.
                val dataList = arrayListOf<MultiPhotoBean>()
                dataList.add(MultiPhotoBean(itemType = 1))
                dataList.addAll(item.photos)
                photoSelectAdapter.setNewInstance(dataList)
                updateCounter(subTitle, item, photoSelectAdapter)
            }
        }

        // The first entry of the adapter is the "add photo" tile, so it is not counted.
        private fun updateCounter(
            subTitle: TextView,
            photoListBean: MultiPhotoListBean,
            adapter: PhotoSelectAdapter
        ) {
            // Example: the add tile plus three photos gives size 4, and with maxNum 9 the text
            // reads "3/9". An empty adapter gives -1, which is shown as 0.
            val photosCount = adapter.data.size - 1
            subTitle.text = "${if (photosCount < 0) 0 else photosCount}/${photoListBean.maxNum}"
        }

        private fun pickPhotos(
            subTitle: TextView,
            photoIndex: Int,
            photoListBean: MultiPhotoListBean,
            adapter: PhotoSelectAdapter
        ) {
            // Number of photos still allowed. Example: maxNum 9 with the tile plus three photos
            // gives 9 - 3 = 6 slots for the picker.
            val maxNum = photoListBean.maxNum - (adapter.data.size - 1)
            if (maxNum <= 0)
                return
            if (adapter.data.size >= photoListBean.maxNum + 1) {
                return
            }
            val aspectRatioX: Float
            val aspectRatioY: Float
            // Uses the ratio stored at this row's index. If aspectRatios is shorter than that, the
            // crop ratio defaults to 1:1.
            if (aspectRatios.size > photoIndex) {
                aspectRatios[photoIndex].run {
                    aspectRatioX = width.toFloat()
                    aspectRatioY = height.toFloat()
                }
            } else {
                aspectRatioX = 1f
                aspectRatioY = 1f
            }
            WidgetUtils.openImagePicker(
                context,
                maxNum,
                aspectRatioX,
                aspectRatioY,
                object : WidgetUtils.ResultCallback {
                    override fun onResult(selection: List<String>) {
                        // Each returned path becomes one MultiPhotoBean, and the new photos are
                        // appended after the existing ones in the strip and in the config row.
                        val multiPhotos = selection.map {
                            MultiPhotoBean(it)
                        }
                        adapter.addData(multiPhotos)
                        updateCounter(subTitle, photoListBean, adapter)
                        addPhotos(photoIndex, multiPhotos)
                        selectedListener?.onPhotoRemoved(photoIndex)
                    }
                }
            )
        }
    }

    class PhotoSelectAdapter :
        BaseMultiItemQuickAdapter<MultiPhotoBean, BaseViewHolder>(null) {

        init {
            // 0: selected photo, 1: "add photo" tile
            addItemType(
                0,
                R.layout.item_widget_detail_multi_photo_selected
            )
            addItemType(
                1,
                R.layout.item_widget_detail_multi_photo_selected_add
            )
        }

        /**
         * Only selected photos (type 0) are bound. The add tile has nothing to fill in here, and
         * its clicks are handled by the outer adapter's item click listener.
         */
        override fun convert(holder: BaseViewHolder, item: MultiPhotoBean) {
            if (item.itemType == 0) {
                holder.getView<ImageView>(R.id.ivPhoto)
                    .also { imageView ->
                        ImageLoader.with(context)
                            .load(item.fileUrl)
                            .into(imageView)
                    }
                holder.getView<ImageView>(R.id.ivDelete).setOnClickListener {
                    // Passes the holder's position at click time, so the delete still targets the
                    // right entry after earlier removals have shifted the strip.
                    deleteListener?.onDelete(
                        this,
                        holder.bindingAdapterPosition
                    )
                }
            }
        }

        /**
         * Set by the outer adapter for each row. If it is null, tapping a delete icon does
         * nothing.
         */
        var deleteListener: OnPhotoDeleteListener? = null

        interface OnPhotoDeleteListener {
            fun onDelete(adapter: BaseQuickAdapter<*, *>, position: Int)
        }
    }
}
