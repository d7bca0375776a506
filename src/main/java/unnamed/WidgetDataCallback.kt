/*
 * Receives loaded AirpodsItem lists and count changes, and also extends LevelSink.
 */
package unnamed

interface WidgetDataCallback : LevelSink {


    fun onItemsLoaded(items: ArrayList<AirpodsItem>)

    fun onCountChanged(count: Int)

}
