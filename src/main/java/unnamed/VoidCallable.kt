/*
 * Invocable singleton describing a void, parameterless, ownerless declaration. Its type queries
 * answer normally, but any call throws UnsupportedOperationException.
 */
package unnamed

import java.lang.reflect.Type

object VoidCallable : Invocable {

    override val returnType: Type get() = Void.TYPE

    override val parameterTypes: List<Type> get() = emptyList()

    override val owner: Nothing? get() = null

    override fun call(vararg args: Any?): Any? {
        throw UnsupportedOperationException("call/callBy are not supported for this declaration.")
    }
}
