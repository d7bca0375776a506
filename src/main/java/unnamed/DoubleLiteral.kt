package unnamed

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
