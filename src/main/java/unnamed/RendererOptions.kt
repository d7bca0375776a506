/*
 * Defines the options a descriptor renderer can be given, mostly as setters plus a few mutable
 * properties. The two annotation-argument flags are read from annotationArgumentsRenderingPolicy,
 * so assigning a new policy changes what they report.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat

/**
 * Renderer options.
 *
 * This interface is used to change options of the renderer.
 */
interface RendererOptions {
    var isVerbose: Boolean

    fun setWithDefinedIn(withDefinedIn: Boolean)

    fun setRenderingFormat(renderingFormat: RenderingFormat)

    fun setClassifierNamePolicy(classifierNamePolicy: ClassifierNamePolicy)

    fun setParameterNameRenderingPolicy(parameterNameRenderingPolicy: ParameterNameRenderingPolicy)

    var isDebugMode: Boolean

    var annotationArgumentsRenderingPolicy: AnnotationArgumentsRenderingPolicy

    /**
     * The interface does not link this setter to the getter below; any link depends on the
     * implementation.
     */
    fun setIncludeAnnotationArguments(includeAnnotationArguments: Boolean)

    /**
     * Read-only; it reports the current policy's value rather than a separate field.
     */
    val includeAnnotationArguments: Boolean
        get() = annotationArgumentsRenderingPolicy.includeAnnotationArguments

    fun setReceiverAfterName(receiverAfterName: Boolean)

    fun setRenderCompanionObjectName(renderCompanionObjectName: Boolean)

    fun setIncludeEmptyAnnotationArguments(includeEmptyAnnotationArguments: Boolean)

    /**
     * Also read from the policy, like includeAnnotationArguments.
     */
    val includeEmptyAnnotationArguments: Boolean
        get() = annotationArgumentsRenderingPolicy.includeEmptyAnnotationArguments

    fun setAlwaysRenderModifiers(alwaysRenderModifiers: Boolean)

    fun setModifiers(modifiers: Set<DescriptorRendererModifier>)

    /**
     * Fully qualified names of types held as excluded; the interface gives them no default.
     */
    var excludedTypes: Set<FqName>
}
