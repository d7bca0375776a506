/*
 * Adapts a Visibility into a DescriptorBase by returning it as the delegate and forwarding its
 * internal display name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility as DescriptorBase
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities as VisibilityMapper
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

abstract class DelegatingDescriptor(
    private val delegate: Visibility,
) : DescriptorBase() {
    override fun getDelegate() = delegate
    override fun getInternalDisplayName(): String = delegate.internalDisplayName

    /**
     * Normalizes the wrapped visibility, then converts that result back through VisibilityMapper,
     * so the returned descriptor need not be this instance.
     */
    override fun normalize(): DescriptorBase =
        VisibilityMapper.toDescriptorVisibility(
            delegate.normalize(),
        )
}
