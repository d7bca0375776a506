/*
 * Builds a module that resolves classes from a given class loader and pairs its resolver with a
 * descriptor factory. The constructor is private, so instances come only from create. That method
 * builds the module data first, then takes both resolvers from it.
 */
package unnamed

class RuntimeContext private constructor(
    val resolverForModule: ResolverForModule,
    val descriptorFactory: JvmDescriptorFactory
) {
    val moduleDescriptor: ModuleDescriptor get() = resolverForModule.module

    companion object {
        fun create(classLoader: java.lang.ClassLoader): RuntimeContext {
            val javaClassFinder = ClassFinderAdapter(classLoader)
            val components =
                ModuleData.create(
                    javaClassFinder,
                    ClassFinderAdapter(Unit::class.java.classLoader),
                    ReflectClassFinder(classLoader),
                    "runtime module for $classLoader",
                    ErrorReporter.defaultReporter,
                    SourceElementFactory
                )
            return RuntimeContext(
                components.moduleContext.resolver,
                JvmDescriptorFactory(components.deserializedDescriptorResolver, javaClassFinder)
            )
        }
    }
}
