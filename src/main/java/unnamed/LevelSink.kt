/*
 * Callback that receives an integer level, which defaults to 0 when omitted.
 */
package unnamed

interface LevelSink {
    fun accept(level:Int = 0)
}
