/*
 * Constant value holding null whose type resolves to the module's built-in nullable Nothing type,
 * the type of the null literal.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class NullableNothingTypeProvider : ConstantValue<Void?>(
    null
) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val type = module.builtIns.nullableNothingType
        return type
    }
}
