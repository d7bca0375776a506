package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue as BaseValue

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

/**
 * A double constant value.
 */
class DoubleLiteral(value: Double) : BaseValue<Double>(value) {
    override fun toString(): String {
        return value.toString() + ".toDouble()"
    }

    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.builtIns.doubleType
    }
}
