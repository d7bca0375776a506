/*
 * Feeds a youth Banner with open-VIP items. Each page inflates item_open_vip_banner into a
 * VipBannerHolder and binds the item's user name and head image. Glide loads the image, with
 * R.mipmap.icon shown until it arrives.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import com.dalritro.pipi.wallpaper.R

/**
 * Banner adapter showing the author name and photo of each VIP banner item.
 */
class VipBannerAdapter(
    var context: Context,
    var data: ArrayList<OpenVipBannerItemBean>?
) : BannerAdapter<OpenVipBannerItemBean, VipBannerHolder>(data) {
    fun addData(srcData: ArrayList<OpenVipBannerItemBean>){
        // Appends to the same list object given to the base adapter; if data is null, nothing is
        // added.
        data?.addAll(srcData)
    }
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipBannerHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_open_vip_banner,parent,false)
        return VipBannerHolder(view)
    }

    override fun onBindView(holder: VipBannerHolder?, data: OpenVipBannerItemBean?, position: Int, size: Int) {
        holder?.authorNameView?.text = data?.userName
        holder?.authorPhotoView?.let {
            Glide.with(context)
                .load(data?.userHeadUrl)
                .placeholder(R.mipmap.icon)
                .into(it)
        }
    }
}
