/*
 * Holds shared string values, each produced by Strings.decrypt when the object is first accessed.
 */
package unnamed

object StringConstants {
    @JvmField
    val stringConstant01 = Strings.decrypt("")
    @JvmField
    val keyField01 = Strings.decrypt("")
    @JvmField
    val keyField02 = Strings.decrypt("")
    @JvmField
    val stringConstant02 = Strings.decrypt("")
    @JvmField
    val stringConstant03 = Strings.decrypt("")
    @JvmField
    val keyField03 = Strings.decrypt("")
    private val stringConstant04 = Strings.decrypt("")
    @JvmField
    val stringConstant05 = Strings.decrypt("")
    @JvmField
    val stringConstant06 = Strings.decrypt("")
    @JvmField
    val stringConstant07 = Strings.decrypt("")
    @JvmField
    val keyField04 = Strings.decrypt("")
    @JvmField
    val stringConstant08 = Strings.decrypt("")
    @JvmField
    val stringConstant09 = Strings.decrypt("")
    @JvmField
    val keyField05 = Strings.decrypt("")
    @JvmField
    val stringConstant10 = Strings.decrypt("")
    @JvmField
    val stringConstant11 = Strings.decrypt("")
    @JvmField
    val stringConstant12 = Strings.decrypt("")
    @JvmField
    val keyField06 = Strings.decrypt("")
    @JvmField
    val stringConstant13 = Strings.decrypt("")
    @JvmField
    val stringConstant14 = Strings.decrypt("")
    @JvmField
    val stringConstant15 = Strings.decrypt("")
    @JvmField
    val stringConstant16 = Strings.decrypt("")
    @JvmField
    val stringConstant17 = Strings.decrypt("")
    @JvmField
    val stringConstant18 = Strings.decrypt("")
    @JvmField
    val stringConstant19 = Strings.decrypt("")
    /**
     * All of these values are set in one static initializer, in the order they are declared. If
     * any Strings.decrypt call throws, the object fails to initialize, and no field of it can then
     * be read.
     */
    @JvmField
    val keyField07 = Strings.decrypt("")
    @JvmField
    val stringConstant20 = Strings.decrypt("")
    @JvmField
    val stringConstant21 = Strings.decrypt("")
    @JvmField
    val stringConstant22 = Strings.decrypt("")
    @JvmField
    val keyField08 = Strings.decrypt("")
    @JvmField
    val keyField09 = Strings.decrypt("")
    @JvmField
    val keyField10 = Strings.decrypt("")
    @JvmField
    val stringConstant23 = Strings.decrypt("")
    @JvmField
    val submitEmptyObjectB = Strings.decrypt("")
    @JvmField
    val stringConstant24 = Strings.decrypt("")
    @JvmField
    val stringConstant25 = Strings.decrypt("")
    @JvmField
    val stringConstant26 = Strings.decrypt("")
    @JvmField
    val stringConstant27 = Strings.decrypt("")
    @JvmField
    val keyField11 = Strings.decrypt("")
    @JvmField
    val stringConstant28 = Strings.decrypt("")
    @JvmField
    val stringConstant29 = Strings.decrypt("")
    @JvmField
    val stringConstant30 = Strings.decrypt("")
    @JvmField
    val stringConstant31 = Strings.decrypt("")
    @JvmField
    val keyField12 = Strings.decrypt("")

    @JvmStatic
    fun decode(content: String): String = Strings.decode(content)
}
