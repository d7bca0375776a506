package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum

/** One AirPods pop-up style of the server's list, with the local style it stands for. */
class AirpodsItem(val widgetBean: WidgetInfoBean, val style: AirpodsStyleEnum)
