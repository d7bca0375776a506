/*
 * Adds a rule to Kotlin reflection's overridability checks that looks only at pairs of property
 * descriptors. Two properties with the same name that are both Java fields are reported as
 * overridable. A Java field paired with a non-field property is incompatible. Every other pair,
 * including different names or non-property callables, gets UNKNOWN, leaving the decision to other
 * checks.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor as q54
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as t54
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor as c74
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JavaDescriptorUtilKt as bd4

import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition

class OverridabilityChecker : ExternalOverridabilityCondition {
    override fun getContract(): ExternalOverridabilityCondition.Contract {
        return ExternalOverridabilityCondition.Contract.BOTH
    }

    override fun isOverridable(
        superDescriptor: q54,
        subDescriptor: q54,
        obj: t54?
    ): ExternalOverridabilityCondition.Result {
        return if (subDescriptor is c74 && superDescriptor is c74) {
            if (subDescriptor.name != superDescriptor.name) {
                ExternalOverridabilityCondition.Result.UNKNOWN
            } else if (bd4.isJavaField(subDescriptor) && bd4.isJavaField(superDescriptor)) {
                ExternalOverridabilityCondition.Result.OVERRIDABLE
            } else if (bd4.isJavaField(subDescriptor) || bd4.isJavaField(superDescriptor)) {
                ExternalOverridabilityCondition.Result.INCOMPATIBLE
            } else {
                ExternalOverridabilityCondition.Result.UNKNOWN
            }
        } else ExternalOverridabilityCondition.Result.UNKNOWN
    }
}
