/*
 * Runs a function descriptor through the checks a subclass supplies, in list order. The first
 * check whose isApplicable accepts the descriptor decides the outcome, so a check's position in
 * checks() sets its priority.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.util.CheckResult as CheckOutcome

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

import kotlin.reflect.jvm.internal.impl.util.Checks

abstract class CheckRunner {
    abstract fun checks(): List<Checks>

    // 使用第一个适用的检查；没有适用的检查时返回IllegalFunctionName
    fun check(functionDescriptor: FunctionDescriptor): CheckOutcome {
        checks().forEach {
            if (it.isApplicable(functionDescriptor)) {

                return it.checkAll(functionDescriptor)
            }
        }
        return CheckOutcome.IllegalFunctionName.INSTANCE
    }
}
