/*
 * Stateless helpers for home-screen widgets: calendar figures for display, intents that open other
 * apps, rendering Views into bitmaps at widget size, saving app icons to disk, and image picking.
 * Many intent getters share one path: resolvePackageName finds the package that handles a probe
 * intent, and getLaunchIntentForPackage then builds an explicit launch intent for that package's
 * launch activity, or null if either step finds nothing. Widget sizes come from ScreenConfig,
 * keyed by a string or by an entity's category. The bitmap pipeline measures and lays out a View,
 * draws it, and can then clip it to rounded corners. No mutable state is held; each call reads the
 * clock, package manager or files fresh.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.min

object WidgetUtils {

    /**
     * Counts the days remaining after today, excluding today. On the 28th of a 31-day month this
     * is 31 - 28 = 3, and on the last day it is 0.
     */
    fun getDaysLeftInMonth(): Int {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return maxDays - day
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so each branch maps one weekday
     * to its label. The else branch cannot occur with a standard Calendar.
     */
    fun getWeekdayName(): String {
        return when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            1 -> Strings.getString("")
            2 -> Strings.getString("")
            3 -> Strings.getString("")
            4 -> Strings.getString("")
            5 -> Strings.getString("")
            6 -> Strings.getString("")
            7 -> Strings.getString("")
            else -> ""
        }
    }

    /**
     * Returns null when no default activity handles the probe intent, or when the resolved package
     * has no launch activity.
     */
    fun getDefaultAppIntent(): Intent? {
        val packageName = resolvePackageName(Intent(Strings.getString("")))
        return if (packageName.isEmpty()) null else getLaunchIntentForPackage(packageName)
    }

    /**
     * Divides by 1024 until the value is below 1024 or the last unit is reached. For example, 1536
     * gives 1.5 with the second unit, and 1048576 gives 1.0 with the third. Sizes beyond the
     * largest unit stay in that unit with a value of 1024 or more, and negative sizes skip the
     * loop.
     */
    fun formatFileSize(size: Long): String {
        val units = arrayOf(Strings.getString(""), Strings.getString(""), Strings.getString(""), Strings.getString(""), Strings.getString(""))
        var fileSize = size.toDouble()
        var unitIndex = 0
        while (fileSize >= 1024 && unitIndex < units.size - 1) {
            fileSize /= 1024
            unitIndex++
        }
        return String.format(Strings.getString(""), fileSize, units[unitIndex])
    }

    /**
     * 查找应用的启动 Activity 并构建启动它的 Intent。
     *
     * @param packageName 应用包名.
     *
     * @return 启动 Intent；找不到启动 Activity 时为 null.
     */
    fun getLaunchIntentForPackage(packageName: String) : Intent? {
        var launchIntent: Intent? = null
        val resolveActivity = ShortcutsManager.findLaunchActivity(MainApplication.instance.applicationContext, packageName)
        if (resolveActivity.isNotEmpty()) {
            // The explicit ComponentName targets the found activity directly.
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from an application context or a widget
            // PendingIntent rather than from an Activity.
            launchIntent = Intent(Strings.getString("")).apply {
                addCategory(Strings.getString(""))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setComponent(ComponentName(packageName, resolveActivity))
            }
        }
        return launchIntent
    }

    /**
     * Moves the calendar to this week's Sunday, then records the day of month for seven
     * consecutive days. Values wrap at month boundaries, for example 30, 31, 1, 2, 3, 4, 5.
     */
    fun getWeekDates(): IntArray {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        return IntArray(7) {
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            day
        }
    }

    /**
     * Branch order matters: the reflective Huawei check must come before the plain Huawei branch,
     * or it could never be chosen. Only the Xiaomi branch trims the version through
     * extractVersionNumber, and the Vivo branch returns the raw version with no prefix.
     */
    fun getRomVersion(): String {
        return when {
            RomUtils.isHuawei() && isCustomRomBuild() -> Strings.getString("") + getSystemPropertyValue()
            RomUtils.isHuawei() -> Strings.getString("") + RomUtils.getRomInfo().version
            RomUtils.isXiaomi() -> Strings.getString("") + extractVersionNumber(RomUtils.getRomInfo().version)
            RomUtils.isOppo() -> Strings.getString("") + RomUtils.getRomInfo().version
            RomUtils.isVivo() -> RomUtils.getRomInfo().version
            else -> ""
        }
    }

    fun getAppSettingsIntent(): Intent {
        return Intent(Strings.getString(""), Uri.parse(Strings.getString("")))
    }

    fun canPinWidget(): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(MainApplication.instance)
        // Short-circuit evaluation keeps isRequestPinAppWidgetSupported, an API 26 method, from
        // being called on older releases. Pinning is also offered only on the listed ROMs.
        val ret = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (RomUtils.isHuawei() || RomUtils.isOppo() || Strings.getString("") == RomUtils.getRomInfo().name)
                && appWidgetManager.isRequestPinAppWidgetSupported)
        return ret
    }

    /**
     * Receives the list of cropped image paths that openImagePicker delivers.
     */
    interface ResultCallback {
        fun onResult(results: List<String>)

    }

    /**
     * Returns without writing when the bean holds no bitmap. Any existing file is deleted first so
     * the new PNG replaces it completely. PNG is lossless, so the quality value of 100 has no
     * effect.
     */
    fun saveAppIconToFile(context: Context, bean: QuickStartAppBean) {
        val bitmap = bean.bitmap ?: return
        val filePath = FileStorage.getIconPath(context, bean.appPackName.replace(Strings.getString(""), Strings.getString("")))
        // 检查文件是否存在
        if(FileUtils.isFileExists(filePath)) {
            // 删除文件
            FileUtils.delete(filePath)
        }
        // 创建文件夹和文件
        if (FileUtils.createOrExistsFile(filePath)) {
            val imageFile = File(filePath)
            FileOutputStream(imageFile).use { imageOut ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOut)
            }
        } else {
            Log.d(Strings.getString(""), Strings.getString("") + filePath)
        }
    }

    /**
     * Uses the same path derivation as saveAppIconToFile, so the two must stay in step. Returns
     * null when no file exists, and BitmapFactory also returns null if the file cannot be decoded.
     */
    fun loadSavedAppIcon(context: Context, bean: QuickStartAppBean): Bitmap? {
        val filePath = FileStorage.getIconPath(context, bean.appPackName.replace(Strings.getString(""), Strings.getString("")))
        val file = File(filePath)
        // 检查文件是否存在
        return if (file.exists()) {
            BitmapFactory.decodeFile(filePath)
        } else {
            null
        }
    }

    // 辅助函数，递归收集所有 TextView
    fun collectTextViews(view: View?, list: MutableList<TextView>): Int {
        // The return value counts every non-ViewGroup leaf visited, not just TextViews. For
        // example, a layout holding a TextView, an ImageView and a nested group with one TextView
        // returns 3 and adds 2 views to the list. An empty group adds 0, and a non-group root
        // counts as 1.
        if (view == null) return 0
        if (view !is ViewGroup) {
            if (view is TextView) list.add(view)
            return 1
        }
        var sum = 0
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is ViewGroup) {
                sum += collectTextViews(view.getChildAt(i), list)
            } else {
                if (child is TextView) list.add(child)
                sum += 1
            }
        }
        return sum
    }

    /**
     * Keys are 1 to 12, so a Calendar.MONTH value, which is 0-based, needs 1 added first. Any
     * other number yields an empty string.
     */
    fun getMonthLabel(month: Int): String {
        val months = mapOf(
            1 to Strings.getString(""),
            2 to Strings.getString(""),
            3 to Strings.getString(""),
            4 to Strings.getString(""),
            5 to Strings.getString(""),
            6 to Strings.getString(""),
            7 to Strings.getString(""),
            8 to Strings.getString(""),
            9 to Strings.getString(""),
            10 to Strings.getString(""),
            11 to Strings.getString(""),
            12 to Strings.getString("")
        )
        return months[month] ?: ""
    }

    fun getWidgetSize(context: Context, strings: String): IntArray {
        return ScreenConfig.getDimens(context, strings)
    }

    fun createLayoutParams(context: Context, strings: String): ViewGroup.LayoutParams {
        // Index 0 of the size array is the width and index 1 is the height.
        val size = getWidgetSize(context, strings)
        return ViewGroup.LayoutParams(size[0], size[1])
    }

    fun getGalleryIntent(): Intent? {
        val packageName = resolvePackageName(Intent(Strings.getString(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        return if (packageName.isEmpty()) null else getLaunchIntentForPackage(packageName)
    }

    fun getWidgetConfigIntent(): Intent {
        val intent = Intent()
        intent.setComponent(ComponentName(Strings.getString(""), Strings.getString("")))
        intent.setAction(Strings.getString(""))
        return intent
    }

    fun getDataViewIntent(): Intent {
        return Intent(Strings.getString(""), Uri.parse(Strings.getString("")))
    }

    /**
     * ACTION_DIAL opens the dialer without placing a call, so no call permission is needed.
     */
    fun getTelIntent(): Intent = Intent(Intent.ACTION_DIAL)

    fun getViewUriIntent(): Intent {
        return Intent(Strings.getString(""), Uri.parse(Strings.getString("")))
    }

    fun loadImageIntoView(filePath: String, imageView: ImageView): Boolean {
        var success = false
        try {
            // Strings with the checked prefix are treated as URIs and converted to a file before
            // decoding; anything else is decoded as a plain path.
            val bitmap = if (filePath.startsWith(Strings.getString(""))) {
                BitmapFactory.decodeFile(UriUtils.uri2File(Uri.parse(filePath)).path)
            } else {
                BitmapFactory.decodeFile(filePath)
            }
            imageView.setImageBitmap(bitmap)
            // Success only means no exception was thrown. BitmapFactory returns null for an
            // unreadable file instead of throwing, in which case the view is cleared and true is
            // still returned.
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return success
    }

    fun getWidgetSettingsIntent(): Intent {
        val widgetIntent = Intent(Strings.getString(""))
        widgetIntent.setPackage(Strings.getString(""))
        // This action replaces the one passed to the constructor. FLAG_ACTIVITY_CLEAR_TOP is
        // assigned rather than added, so it is the only flag set.
        widgetIntent.setAction(Strings.getString(""))
        widgetIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        widgetIntent.putExtra(Strings.getString(""), Strings.getString(""))
        return widgetIntent
    }

    /**
     * Maps a grid widget type and an index to a span, falling back to 4. For a 4x2 grid, i = 5
     * gives 2; for a 4x4 grid, only i = 7 differs and gives 7. Unknown widget codes always give 4.
     */
    fun getWidgetSpan(entity: ExecEntity, i: Int): Int {
        return when (entity.code) {
            WidgetType.Quick_Start_Grid_22.code -> {
                when (i) {
                    2 -> 2
                    3 -> 3
                    else -> 4
                }
            }

            WidgetType.Quick_Start_Grid_42.code -> {
                when (i) {
                    4 -> 1
                    5 -> 2
                    6 -> 3
                    else -> 4
                }
            }

            WidgetType.Quick_Start_Grid_44.code -> {
                when (i) {
                    7 -> 7
                    else -> 4
                }
            }
            else -> 4
        }
    }

    /**
     * Does nothing when the intent is null, leaving the view without a click action. With
     * FLAG_UPDATE_CURRENT, an equal intent under the same requestCode reuses one PendingIntent and
     * overwrites its extras, so each clickable view needs its own requestCode.
     */
    fun build(views: RemoteViews, context: Context, viewId: Int, requestCode: Int, launchIntent: Intent?) {
        if (launchIntent == null) return
        val pending = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(viewId, pending)
    }

    /**
     * Reflectively invokes a no-argument method and compares its result with an expected string.
     * The class is passed as the receiver, which is ignored for a static method. Any failure, such
     * as a missing class or method, leaves the result false.
     */
    private fun isCustomRomBuild(): Boolean {
        var result = false
        try {
            val c = Class.forName(Strings.getString(""))
            val get = c.getMethod(Strings.getString(""))
            result = Strings.getString("") == get.invoke(c)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    fun getSettingsIntent(): Intent? {
        val packageName = resolvePackageName(Intent(Strings.getString("")))
        return if (packageName.isEmpty()) null else getLaunchIntentForPackage(packageName)
    }

    /**
     * Counts today as elapsed. Day 15 of a 30-day month gives 50.0, and the last day gives 100.0.
     */
    fun getMonthProgressPercent(): Float {
        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return currentDay.toFloat() / totalDays.toFloat() * 100
    }

    fun wrapViewCentered(context: Context, view: View): View {
        // The container takes its size from ScreenConfig, and Gravity.CENTER centers the child
        // inside it. The child keeps whatever layout params it already had.
        val container = LinearLayout(context).apply {
            layoutParams = createLayoutParams(context, Strings.getString(""))
            gravity = Gravity.CENTER
        }
        container.addView(view)
        return container
    }

    fun getShareUriIntent(): Intent? {
        val packageName = resolvePackageName(Intent(Strings.getString(""), Uri.parse(Strings.getString(""))))
        return if (packageName.isEmpty()) null else getLaunchIntentForPackage(packageName)
    }

    /**
     * 方法名：getSystemPropertyValue
     * 功能描述：通过反射调用一个静态方法并取得其字符串结果。
     *
     * 流程说明：
     * 1. 通过反射加载类并获取无参方法
     * 2. 调用该方法并返回结果
     * 3. 如果发生异常，打印堆栈信息并返回空字符串
     *
     * @return 调用结果；如果出错则返回空字符串。
     */
    private fun getSystemPropertyValue(): String {
        var value = ""
        try {
            val c = Class.forName(Strings.getString(""))
            val get = c.getMethod(Strings.getString(""))
            // A null result fails the cast to String and throws inside the try, so it also yields
            // the empty string.
            value = get.invoke(c) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * An entity's category string is the key for its size lookup, so the ExecEntity variants below
     * share sizes with the string-keyed methods.
     */
    fun getWidgetSizeOf(context: Context, entity: ExecEntity): IntArray {
        return getWidgetSize(context, entity.category)
    }

    fun getTimeUntilYearEnd(): IntArray {
        val currentTime = Calendar.getInstance()
        // The target is the last millisecond of December 31 of the current year, in the default
        // time zone.
        val yearEndTime = Calendar.getInstance().apply {
            set(currentTime.get(Calendar.YEAR), Calendar.DECEMBER, 31, 23, 59, 59)
            set(Calendar.MILLISECOND, 999)
        }
        val timeRemaining = yearEndTime.timeInMillis - currentTime.timeInMillis
        // Splits the remaining milliseconds into whole days, then leftover hours and minutes. For
        // example, 90,061,000 ms gives 1 day, 1 hour and 1 minute; seconds are dropped.
        val daysLeft = timeRemaining / (24 * 60 * 60 * 1000)
        val hoursLeft = (timeRemaining % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
        val minutesLeft = (timeRemaining % (60 * 60 * 1000)) / (60 * 1000)
        return intArrayOf(daysLeft.toInt(), hoursLeft.toInt(), minutesLeft.toInt())
    }

    fun resolvePackageName(intent: Intent): String {
        // MATCH_DEFAULT_ONLY only considers activities declaring CATEGORY_DEFAULT. An empty string
        // means nothing resolved, which callers turn into a null intent.
        val pkg = MainApplication.instance.applicationContext.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
        return pkg ?: ""
    }

    fun applyAlpha(alpha: Float, baseColor: Int): Int {
        // Clamps alpha to 0..1, scales it to 0..255 and shifts it into the top byte, replacing the
        // original alpha. For example, 0.5 becomes 127 shl 24 combined with the RGB bits of
        // baseColor.
        val a = min(255, max(0, (alpha * 255).toInt())) shl 24
        return a + (baseColor and 0x00FFFFFF)
    }

    fun roundBitmapCorners(source: Bitmap, cornerRadius: Float, transparencyPercent: Int): Bitmap {
        val dst = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dst)
        val paint = Paint()
        val rect = Rect(0, 0, source.width, source.height)
        val roundRect = RectF(0f, 0f, source.width * 1f, source.height * 1f)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        val color = 0xff000000.toInt()
        paint.setColor(color)
        // Draws an opaque rounded rectangle as a mask. SRC_IN then keeps the source pixels only
        // where the mask exists, which cuts the corners away.
        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint)
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        // Integer percent-to-byte conversion: 100 gives 255, and 50 gives 127.
        val alpha = (transparencyPercent * 255) / 100
        paint.setAlpha(alpha)
        canvas.drawBitmap(source, rect, rect, paint)
        return dst
    }

    fun createWidgetLayoutParams(context: Context, entity: ExecEntity): ViewGroup.LayoutParams {
        val size = getWidgetSizeOf(context, entity)
        return ViewGroup.LayoutParams(size[0], size[1])
    }

    fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        // The view is measured with EXACTLY and laid out before drawing. A detached view that
        // skips these steps has zero size and draws nothing.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.draw(c)
        return b
    }

    // 按小组件尺寸把 View 绘制成 Bitmap
    fun createWidgetBitmap(view: View, entity: ExecEntity): Bitmap {
        val size = getWidgetSizeOf(view.context, entity)
        return createBitmapFromView(view, size[0], size[1])
    }

    fun getNewTaskIntent(): Intent {
        val intent = Intent(Strings.getString(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    fun getUriLaunchIntent(): Intent? {
        val packageName = resolvePackageName(Intent(Strings.getString(""), Uri.parse(Strings.getString(""))))
        return if (packageName.isEmpty()) null else getLaunchIntentForPackage(packageName)
    }

    /**
     * The default radius comes from a dimension resource, and the default alphaPercent of 100
     * keeps the result fully opaque.
     */
    fun createRoundedBitmap(view: View, width: Int, height: Int,
                            radius: Float = view.context.resources.getDimensionPixelSize(R.dimen.sgyy).toFloat(),
                            alphaPercent: Int = 100
    ): Bitmap {
        val raw = createBitmapFromView(view, width, height)
        return roundBitmapCorners(raw, radius, alphaPercent)
    }

    /**
     * Combines the widget-size lookup with the rounding step, using the same defaults as
     * createRoundedBitmap.
     */
    fun createRoundedWidgetBitmap(view: View, entity: ExecEntity,
                                  radius: Float = view.context.resources.getDimensionPixelSize(R.dimen.sgyy).toFloat(),
                                  alphaPercent: Int = 100
    ): Bitmap {
        val size = getWidgetSizeOf(view.context, entity)
        return roundBitmapCorners(createBitmapFromView(view, size[0], size[1]), radius, alphaPercent)
    }

    fun captureViewBitmap(view: View): Bitmap {
        return ImageUtils.view2Bitmap(view)
    }

    fun getNewTaskIntentWithFlags(): Intent {
        // The flags property is assigned, so FLAG_ACTIVITY_NEW_TASK replaces any flags present,
        // exactly as in getNewTaskIntent.
        val intent = Intent(Strings.getString(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    fun getWidgetLauncherIntent(): Intent {
        return Intent(Strings.getString("")).apply {
            addCategory(Strings.getString(""))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The extra carries the fragment class name for the launcher activity to read. The
            // component targets this app's own package explicitly.
            putExtra(Strings.getString(""), WidgetFragment::class.java.name)
            component = ComponentName(MainApplication.instance.applicationContext.packageName, MyLauncherActivity::class.java.name)
        }
    }

    /**
     * 方法名：extractVersionNumber
     * 功能描述：从包含版本信息的字符串中提取版本号。
     * 使用正则表达式匹配版本号部分，并按分隔符分割后返回第一部分。
     *
     * 流程说明：
     * 1. 使用正则表达式在输入字符串中查找匹配
     * 2. 如果找到匹配项，则提取第一个捕获组中的内容
     * 3. 将捕获的内容按分隔符正则分割，并取第一个结果
     * 4. 返回处理后的版本号；若未找到或无匹配则返回空字符串
     *
     * @param versionString 包含版本信息的原始字符串
     * @return 提取并处理后的版本号字符串，如果未找到有效版本号则返回空字符串
     */
    private fun extractVersionNumber(versionString: String): String {
        var version = ""
        val pattern = Pattern.compile(Strings.getString(""))
        val matcher = pattern.matcher(versionString)
        // Only the first match is used. group(1) requires the pattern to define at least one
        // capturing group, and only the text before the first separator match is kept.
        if (matcher.find()) {
            val versionNumber = matcher.group(1)
            if (versionNumber != null) {
                val parts = versionNumber.split(Strings.getString("").toRegex())
                if (parts.isNotEmpty()) {
                    version = parts[0]
                }
            }
        }
        return version
    }

    fun launchMiniProgram() {
        // The API object is created per call, and the request targets the release build of the
        // mini program given by userName.
        val api = WXAPIFactory.createWXAPI(MainApplication.instance.applicationContext, Strings.getString(""))
        val req = WXLaunchMiniProgram.Req()
        req.userName = Strings.getString("")
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    /**
     * 打开图片选择器，选择后按给定宽高比裁剪，并回调所选图片的非空路径。
     *
     * @param context        上下文.
     * @param maxSelectCount 最多可选数量.
     * @param ratioX         裁剪宽高比的宽.
     * @param ratioY         裁剪宽高比的高.
     * @param callback       结果回调.
     */
    fun openImagePicker(
        context: Context, maxSelectCount: Int, ratioX: Float, ratioY: Float, callback: ResultCallback
    ) {
        // Shows one column when a single image may be picked and two otherwise.
        val spanCount = if (maxSelectCount == 1) 1 else 2
        // The picker crops each picked image itself (to the given ratio); its minimum file size is in KB
        PictureSelector.create(ActivityUtils.getActivityByContext(context)).openGallery(PictureMimeType.ofImage())
            .imageEngine(PictureHelper.imageEngine).maxSelectNum(maxSelectCount).isCamera(false).isPreviewImage(true)
            .filterMinFileSize(20L).imageSpanCount(spanCount).setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
            .isEnableCrop(true).withAspectRatio(ratioX.toInt(), ratioY.toInt())
            .forResult(object : OnResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result returns without calling back, and onCancel does nothing, so
                    // the callback may never fire.
                    if (result == null) {
                        return
                    }
                    // Keeps only cropped paths that are not empty; the callback can therefore
                    // receive an empty list.
                    val paths = result.map { it.cutPath }
                        .filter { it.isNotEmpty() }
                    callback.onResult(paths)
                }

                override fun onCancel() {
                }
            })
    }

    @SuppressLint("WrongConstant")
    fun getHomeLauncherIntent(): Intent {
        val intent = Intent(Strings.getString(""))
        intent.setComponent(ComponentName(Strings.getString(""), Strings.getString("")))
        intent.putExtra(Strings.getString(""), true)
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP removes activities
        // above the target if it is already in the task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }


}
