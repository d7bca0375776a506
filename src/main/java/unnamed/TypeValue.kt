package unnamed

class TypeValue(value: AnnotationDescriptor) : BaseValue<AnnotationDescriptor>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType3 {
        return value.type
    }
}
