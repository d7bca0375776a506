/*
 * An integer constant whose type is read from the given module's built-in Int type on each call.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerValueConstant
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class IntegerTypeFactory(value: Int) : IntegerValueConstant<Int>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.intType
}
