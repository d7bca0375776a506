package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition

class OverridabilityChecker : ExternalOverridabilityCondition {
    override fun 戓咠咠戓咠咠娯娯(): ExternalOverridabilityCondition.Contract {
        return ExternalOverridabilityCondition.Contract.BOTH
    }

    override fun 娯娯洊娯洊戓洊(
        superDescriptor: q54,
        subDescriptor: q54,
        obj: t54?
    ): ExternalOverridabilityCondition.Result {
        return if (subDescriptor is c74 && superDescriptor is c74) {
            if (subDescriptor.name != superDescriptor.name) {
                ExternalOverridabilityCondition.Result.UNKNOWN
            } else if (bd4.戓咠咠戓咠咠娯娯(subDescriptor) && bd4.戓咠咠戓咠咠娯娯(superDescriptor)) {
                ExternalOverridabilityCondition.Result.OVERRIDABLE
            } else if (bd4.戓咠咠戓咠咠娯娯(subDescriptor) || bd4.戓咠咠戓咠咠娯娯(superDescriptor)) {
                ExternalOverridabilityCondition.Result.INCOMPATIBLE
            } else {
                ExternalOverridabilityCondition.Result.UNKNOWN
            }
        } else ExternalOverridabilityCondition.Result.UNKNOWN
    }
}
