/*
 * Holds fifteen static methods with empty bodies; each method's SinceKotlin annotation hides it
 * from Kotlin callers compiled against an older API version, and JvmStatic lets Java call each one
 * directly on the class.
 */
package unnamed

// 空的标记方法, 各自标注所需的 Kotlin 版本
object StubFunctions {
    @SinceKotlin("1.1")
    @JvmStatic
    fun stub01() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub02() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub03() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub04() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub05() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub06() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub07() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub08() {}

    /**
     * This one and stub10 need API version 1.3, while the others need 1.1.
     */
    @SinceKotlin("1.3")
    @JvmStatic
    fun stub09() {}

    @SinceKotlin("1.3")
    @JvmStatic
    fun stub10() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub11() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub12() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub13() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub14() {}

    @SinceKotlin("1.1")
    @JvmStatic
    fun stub15() {}
}
