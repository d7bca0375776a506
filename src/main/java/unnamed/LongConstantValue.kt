package unnamed

internal class LongConstantValue(value: Long) :
    ConstantValue<Long>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.builtIns.longType
    }

    override fun toString() = "$value.toLong()"
}
