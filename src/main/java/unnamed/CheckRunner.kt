package unnamed

import kotlin.reflect.jvm.internal.impl.util.Checks

abstract class CheckRunner {
    abstract fun checks(): List<Checks>

    // 使用第一个适用的检查；没有适用的检查时返回NotApplicable
    fun check(functionDescriptor: FunctionDescriptor): CheckOutcome {
        checks().forEach {
            if (it.娯娯洊娯洊戓洊(functionDescriptor)) {

                return it.戓咠咠戓咠咠娯娯(functionDescriptor)
            }
        }
        return CheckOutcome.NotApplicable
    }
}
