package unnamed

abstract class DelegatingDescriptor(
    override val delegate: Visibility,
) : DescriptorBase() {
    override val name: String get() = delegate.name

    override fun normalize(): DescriptorBase =
        VisibilityMapper.toDescriptorVisibility(
            delegate.normalize(),
        )
}
