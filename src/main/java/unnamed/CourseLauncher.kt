/*
 * Picks a tutorial video type for the device's ROM and shows it in a dialog. Each public show
 * method either passes a fixed CourseType or runs a when chain over RomUtils vendor checks. It
 * then hands the result to showCourseDialog, which wraps a CourseVideoDialog in a DialogHelper
 * builder. The object holds no state, so the methods can be called in any order. The
 * decorate-permission path differs from the rest: its lookup can find no type, and then
 * showCourseForDevice only logs instead of opening a dialog.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import com.dalritro.pipi.wallpaper.base.constants.Tag

object CourseLauncher {

    /**
     * 获取装饰权限的教程
     */
    private fun getDecorateType(): CourseType? {
        // Branches are tried top to bottom, so the Huawei check runs before the decrypted-name
        // comparison, and a device matching several checks gets the first matching type.
        return when {
            RomUtils.isHuawei() -> {//华为
                CourseType.PERMISSION_FOR_DECORATE_HW
            }
            // Compares a decrypted string with the ROM name reported by RomUtils instead of
            // calling a vendor helper; a match selects the HONOR course.
            Strings.decrypt("") == RomUtils.getRomInfo().name -> {
                CourseType.PERMISSION_FOR_DECORATE_HONOR
            }
            RomUtils.isOppo() -> { // OPPO
                CourseType.PERMISSION_FOR_DECORATE_OPPO
            }
            RomUtils.isVivo() -> {//vivo
                CourseType.PERMISSION_FOR_DECORATE_VIVO
            }
            RomUtils.isXiaomi() -> {//小米
                CourseType.PERMISSION_FOR_DECORATE_XM
            }
            else -> {
                // Null tells showCourseForDevice that this ROM has no decorate course, so no
                // dialog opens.
                null
            }
        }
    }

    /**
     * Only the touch-outside behaviour follows cancelable, because setCancelable is fixed to false
     * whichever flag is passed. A new builder and dialog are made on every call.
     */
    private fun showCourseDialog(context: Context, type: CourseType, cancelable: Boolean) {
        DialogHelper.Builder(context)
            .setCancelable(false)
            .setCanceledOnTouchOutside(cancelable)
            .setDialog(CourseVideoDialog(context, type))
            .show()
    }

    fun showFloatCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> {
                CourseType.FLOAT_FOR_HW
            }
            // Same decrypted-name comparison as in getDecorateType; it must stay after the Huawei
            // check to keep the same order of matching.
            Strings.decrypt("") == RomUtils.getRomInfo().name -> {
                CourseType.FLOAT_FOR_HONOR
            }
            RomUtils.isOppo() -> { // OPPO
                CourseType.FLOAT_FOR_OPPO
            }
            RomUtils.isVivo() -> {//vivo
                CourseType.FLOAT_FOR_VIVO

            }
            RomUtils.isXiaomi() -> {//小米
                CourseType.FLOAT_FOR_XM
            }
            else -> {
                // Unmatched ROMs fall back to the Huawei float course, so this method shows a
                // dialog on every device.
                CourseType.FLOAT_FOR_HW
            }
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showAssortedCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.ASSORTED, cancelable)
    }

    fun showNewSuperWidgetCourse(context: Context, cancelable: Boolean = false) {
        // Unlike the float and accessible chains, this one has no decrypted-name branch, so a ROM
        // that matches only that check gets the Huawei default.
        val type = when {
            RomUtils.isHuawei() -> { //华为
                CourseType.NEW_SUPER_WIDGET_FOR_HW
            }
            RomUtils.isOppo() -> { // OPPO
                CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            }
            RomUtils.isVivo() -> {//vivo
                CourseType.NEW_SUPER_WIDGET_FOR_VIVO

            }
            RomUtils.isXiaomi() -> {//小米
                CourseType.NEW_SUPER_WIDGET_FOR_XM
            }
            else -> {
                CourseType.NEW_SUPER_WIDGET_FOR_HW
            }
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showCustomIconCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.CUSTOM_ICON, cancelable)
    }

    fun showAccessibleCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> { //华为
                CourseType.ACCESSIBLE_FOR_HW
            }
            Strings.decrypt("") == RomUtils.getRomInfo().name -> {
                CourseType.ACCESSIBLE_FOR_HONOR
            }
            RomUtils.isOppo() -> { // OPPO
                CourseType.ACCESSIBLE_FOR_OPPO
            }
            RomUtils.isVivo() -> { // VIVO
                CourseType.ACCESSIBLE_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {// 小米
                CourseType.ACCESSIBLE_FOR_XM
            }
            else -> {
                CourseType.ACCESSIBLE_FOR_HW
            }
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showMulticlassWallpaperCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.MULTICLASS_WALLPAPER, cancelable)
    }

    fun showNewBluetoothCourse(context: Context, cancelable: Boolean = false) {
        // This chain also lacks the decrypted-name branch, so such a ROM gets the Huawei Bluetooth
        // course.
        val type = when {
            RomUtils.isHuawei() -> { //华为
                CourseType.NEW_BLUETOOTH_FOR_HW
            }
            RomUtils.isOppo() -> { // OPPO
                CourseType.NEW_BLUETOOTH_FOR_OPPO
            }
            RomUtils.isVivo() -> { // VIVO
                CourseType.NEW_BLUETOOTH_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {// 小米
                CourseType.NEW_BLUETOOTH_FOR_XM
            }
            else -> {
                CourseType.NEW_BLUETOOTH_FOR_HW
            }
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showWidgetCourse(context: Context, cancelable: Boolean = false) {
        // Only vivo has its own widget course; every other ROM, Huawei included, gets the generic
        // WIDGET type.
        val type = when {
            RomUtils.isVivo() -> {//vivo
                CourseType.WIDGET_FOR_VIVO
            }
            else -> {
                CourseType.WIDGET
            }
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showTextLockCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.TEXT_LOCK, cancelable)
    }

    fun showNewWidgetCourse(context: Context, cancelable: Boolean = false) {
        // There is no decrypted-name branch here either; unmatched ROMs get the Huawei new-widget
        // course.
        val type = when {
            RomUtils.isHuawei() -> { //华为
                CourseType.NEW_WIDGET_FOR_HW
            }
            RomUtils.isOppo() -> { // OPPO
                CourseType.NEW_WIDGET_FOR_OPPO
            }
            RomUtils.isVivo() -> { // VIVO
                CourseType.NEW_WIDGET_FOR_VIVO
            }
            RomUtils.isXiaomi() -> {// 小米
                CourseType.NEW_WIDGET_FOR_XM
            }
            else -> {
                CourseType.NEW_WIDGET_FOR_HW
            }
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showPushWidgetCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isVivo() -> { // VIVO
                CourseType.PUSH_WIDGET_FOR_VIVO
            }
            else -> {
                // Any ROM other than vivo, including Huawei and OPPO, gets the Xiaomi push-widget
                // course.
                CourseType.PUSH_WIDGET_FOR_XM
            }
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showThemeCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.THEME, cancelable)
    }

    // Shows the ROM-specific decorate permission course; only logs when the ROM has none
    fun showCourseForDevice(context: Context, cancelable: Boolean = false) {
        val type = getDecorateType()
        if (type == null) {
            Tag.log(Strings.decrypt(""))
        } else {
            // The log line appends the chosen type's url before the dialog is shown.
            Tag.log(Strings.decrypt("") + type.url)
            showCourseDialog(context, type, cancelable)
        }
    }
}
