/*
 * Maps widget type codes and border names to drawable resource ids and applies them to ImageViews.
 * setBorderImage asks getBorderResId for an id. getBorderResId either picks a border resource
 * sized by the entity's category or falls back to the preview image from getWidgetPreviewResId.
 * When no preview exists, its 0 becomes -1, and setBorderImage then clears the image.
 * findShakeAvatarByResName is a separate lookup over ShakeAvatarEnum.
 */
package unnamed

import android.widget.ImageView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum

object PictureResourceHelper {
    
    /**
     * 获取图片小部件的预览图资源ID
     * 根据小部件类型返回对应的预览图资源ID
     * @param type 小部件类型
     * @return 预览图资源ID，如果没有找到对应的预览图，返回 0
     */
    fun getWidgetPreviewResId(type: String): Int {
        // The type is compared with each getCode() in order and the first match wins. An unknown
        // code gives 0, which is never a valid Android resource id.
        return when (type) {
            // ==== 2x2 图片小部件 ====
            WidgetType.Picture_Loving_Couple_22.getCode() -> R.mipmap.nyi_yy
            WidgetType.Picture_Christmas_Cartoon_Old_Man_22.getCode() -> R.mipmap.ny3x2l
            WidgetType.Picture_Christmas_Tassel_22.getCode() -> R.mipmap.ny3xm_
            WidgetType.Picture_Christmas_Cute_22.getCode() -> R.mipmap.ny3xqj
            WidgetType.Picture_Christmas_Boy_22.getCode() -> R.mipmap.ny3xo2
            WidgetType.Picture_Christmas_Photos_Frame_22.getCode() -> R.mipmap.ny3xke
            
            // ==== 4x4 图片小部件 ====
            WidgetType.Picture_Loving_Couple_44.getCode() -> R.mipmap.ny3xvn
            WidgetType.Picture_Polaroid_44.getCode() -> R.mipmap.ny3xlt
            WidgetType.Picture_Film_44.getCode() -> R.mipmap.ny3x6_
            WidgetType.Picture_Simple_Tv_44.getCode() -> R.mipmap.nyzm9u
            WidgetType.Picture_National_Day_44.getCode() -> R.mipmap.ny3xf_
            WidgetType.Picture_MidAutumn_Day_44.getCode() -> R.mipmap.ny3xdh
            WidgetType.Picture_Christmas_Cartoon_Old_Man_44.getCode() -> R.mipmap.ny3x47
            WidgetType.Picture_Christmas_Tassel_44.getCode() -> R.mipmap.ny3x76
            WidgetType.Picture_Christmas_Cute_44.getCode() -> R.mipmap.ny3xud
            WidgetType.Picture_Christmas_Boy_44.getCode() -> R.mipmap.ny3x9u
            WidgetType.Picture_Christmas_Photos_Frame_44.getCode() -> R.mipmap.ny3x3x
            
            else -> 0
        }
    }
    
    /**
     * 获取图片边框的资源 ID
     * 根据小部件类型和边框名称返回对应的边框图片资源
     * @param execEntity 小部件配置实体
     * @param borderName 边框名称
     * @return 边框资源ID，若无则返回-1
     */
    fun getBorderResId(execEntity: ExecEntity, borderName: String): Int {
        // This one decoded border name means "no border": the widget's own preview image is
        // returned instead.
        if (borderName == StringDecoder.decrypt("")) {
            // 返回预览图资源 ID
            val drawableId = getWidgetPreviewResId(execEntity.code)
            // A preview id of 0 is turned into -1, so callers only have to test for one sentinel.
            return if (drawableId != 0) drawableId else -1
        }
        // Linear search over every PictureBorderEnum value; if two share a name, the first one
        // declared wins.
        val pictureBorderBean = PictureBorderEnum.values().find { it.getBorderName() == borderName }
        return if (pictureBorderBean != null) {
            val category = execEntity.category
            // 根据小部件类型选择对应的边框资源
            if (category == StringDecoder.decrypt("")) {
                pictureBorderBean.getMediumResId()
            } else if (category == StringDecoder.decrypt("")) {
                pictureBorderBean.getLargeResId()
            } else {
                pictureBorderBean.getSmallResId()
            }
        } else {
            // 如果未找到对应的边框，返回默认预览图资源
            val drawableId = getWidgetPreviewResId(execEntity.code)
            if (drawableId != 0) drawableId else -1
        }
    }
    
    /**
     * 设置图片边框
     * 根据小部件配置和边框名称设置图片边框样式，若无则清除边框
     * @param view ImageView实例
     * @param execEntity 小部件配置实体
     * @param borderName 边框名称
     */
    fun setBorderImage(view: ImageView, execEntity: ExecEntity, borderName: String) {
        val resId = getBorderResId(execEntity, borderName)
        // Setting a null drawable clears the image, so a border from an earlier call does not stay
        // visible.
        if (resId == -1) {
            // 如果边框资源不存在，清除当前边框
            view.setImageDrawable(null)
        } else {
            // 设置边框图片资源
            view.setImageResource(resId)
        }
    }

    /**
     * 通过资源名称查找对应的ShakeAvatarEnum
     *
     * @param resName 头像框的资源名称
     * @return 匹配的ShakeAvatarEnum，若无匹配则返回null
     */
    fun findShakeAvatarByResName(resName: String): ShakeAvatarEnum? {
        // Returns the first value whose resource name matches exactly, or null when none matches.
        return enumValues<ShakeAvatarEnum>().find { it.getResName() == resName }
    }
}
