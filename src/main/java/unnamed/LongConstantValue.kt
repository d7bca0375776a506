/*
 * Long constant whose type resolves to the module's built-in long type; toString renders 5 as
 * "5.toLong()".
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

internal class LongConstantValue(value: Long) :
    ConstantValue<Long>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.builtIns.longType
    }

    override fun toString() = "$value.toLong()"
}
