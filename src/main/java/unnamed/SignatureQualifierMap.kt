/*
 * Collects JVM method signatures with per-position qualifiers. ClassBuilder.addFunction runs a
 * FunctionBuilder block that records parameter and return types. It then stores the resulting key
 * and MethodSignature in the shared signatures map. build returns that same map, not a copy.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

class SignatureQualifierMap {
    private val signatures = mutableMapOf<String, MethodSignature>()

    fun build(): Map<String, MethodSignature> = signatures

    inner class ClassBuilder(val className: String) {
        inner class FunctionBuilder(val functionName: String) {
            /**
             * Defaults to the void descriptor with no qualifiers, for functions whose block never
             * calls returns.
             */
            private var returnType: Pair<String, IndexedQualifiers?> = "V" to null
            private val parameters = mutableListOf<Pair<String, IndexedQualifiers?>>()

            fun parameter(type: String, vararg qualifiers: Qualifier) {
                // An empty vararg stores null. Otherwise qualifiers are keyed by position, so two
                // qualifiers a and b become {0: a, 1: b}.
                parameters.add(type to (if (qualifiers.isEmpty()) null else
                    qualifiers.withIndex().associateTo(mutableMapOf()) { it.index to it.value }.run(::IndexedQualifiers)))
            }

            fun returns(type: String, vararg qualifiers: Qualifier) {
                // Unlike parameter, this always builds IndexedQualifiers, even when no qualifiers
                // are given.
                returnType = type to qualifiers.withIndex().associateTo(mutableMapOf()) { it.index to it.value }.run(::IndexedQualifiers)
            }

            /**
             * The key is derived from className and the descriptor of the parameter and return
             * types. The value keeps the qualifiers in parameter order.
             */
            fun build() = SignatureBuildingComponents.洊娯戓戓戓(className,
                SignatureBuildingComponents.jvmDescriptor(functionName, parameters.map { it.first }, returnType.first)
            ) to MethodSignature(returnType.second, parameters.map { it.second })

            fun returns(type: JvmPrimitiveType) {
                returnType = type.desc to null
            }
        }

        /**
         * Add a new function with the given block with its parameters and return types.
         */
        fun addFunction(name: String, block: FunctionBuilder.() -> Unit) {
            val built = FunctionBuilder(name).also(block).build()
            // A second function with the same key replaces the earlier entry.
            signatures[built.first] = built.second
        }
    }
}
