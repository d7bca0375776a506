/*
 * Extension functions that read a property's delegate through getDelegate: one takes a receiver
 * for member properties, and one takes none.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.jvm.internal.KPropertyImpl

@SinceKotlin("1.1")
fun <D> MemberPropertyDelegate<D, *, *>.getDelegateValueWithReceiver(receiver: D): Any? {
    return this.getDelegate(receiver, KPropertyImpl.娯咠戓咠.戓咠咠戓咠咠娯娯())
}

@SinceKotlin("1.1")
fun PropertyDelegate<*, *>.getDelegateValueOf(): Any? {
    return this.getDelegate(KPropertyImpl.娯咠戓咠.戓咠咠戓咠咠娯娯())
}
