/*
 * Constant value that wraps an annotation descriptor and reports, for any module, that
 * annotation's own type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType as KotlinType3
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue as BaseValue

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

class TypeValue(value: AnnotationDescriptor) : BaseValue<AnnotationDescriptor>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType3 {
        return value.type
    }
}
