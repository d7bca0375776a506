package unnamed

class NullableNothingTypeProvider : BaseValue<Void?>(
    null
) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val type = module.builtIns.nullableNothingType
        return type
    }
}
