/*
 * Wraps an array of raw values and turns each element into an annotation value through create with
 * a null name; a null element throws.
 */
package unnamed

class ArrayArgumentValue(
    name: Name?,
    private val elements: Array<Any?>,
) : AbstractAnnotationValue(name), ElementsProvider {
    override fun getElements(): List<AbstractAnnotationValue> =
        elements.map { create(it!!, null) }
}
