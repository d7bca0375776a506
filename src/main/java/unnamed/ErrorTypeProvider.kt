/*
 * Provides a BaseValue over ov3 whose getDefaultValue always throws UnsupportedOperationException,
 * so the type has to come from getType instead. create wraps a message in ErrorTypeImpl, whose
 * getType passes that message to ErrorTypes.createErrorType without using the module, and whose
 * toString returns the message unchanged.
 */
package unnamed

abstract class ErrorTypeProvider : BaseValue<ov3>(ov3) {
    companion object {
        /**
         * 创建一个基于给定消息的错误类型对象
         *
         * @param message 错误消息，提供给错误类型，用于描述特定的错误情况
         * @return ErrorTypeImpl对象，表示一个错误类型
         */
        fun create(message: String): ErrorTypeProvider = ErrorTypeImpl(message)
    }

    /**
     * 覆盖默认值获取方法
     *
     * 该类不提供默认值，因此该方法抛出异常
     *
     * @return 始终抛出异常，表示不应该被调用
     */
    override fun getDefaultValue(): ov3 = throw UnsupportedOperationException()

    /**
     * 表示ErrorTypeProvider的一种实现类，用于提供错误类型的信息。
     * 该类通过构造函数接收错误消息，并实现类型的获取函数，以提供错误类型信息。
     *
     * @property message 错误消息，用于描述错误类型的信息。
     */
    class ErrorTypeImpl(private val message: String) : ErrorTypeProvider() {
        override fun toString(): String {
            return message
        }

        override fun getType(module: s64): ap4 {
            val errorType = ErrorTypes.createErrorType(message)
            return errorType
        }
    }
}
