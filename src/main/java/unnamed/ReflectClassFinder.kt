/*
 * Resolves class requests by building a binary class name from the class id. It loads that name
 * through the given class loader and wraps a hit in ReflectJavaClass. Package lookups always yield
 * a ReflectPackage. Listing a package's class names returns null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass

public class ReflectClassFinder(private val classLoader: ClassLoader) : ClassFinder {
    override fun findClass(request: ClassFinder.Request): ClassDescriptor2? {
        val classId: ClassId = request.classId
        val packageFqName: FqName = classId.packageFqName
        val relativeClassName: String = classId.relativeClassName.asString()
        // nested classes are separated by '$' in binary class names
        val binaryRelativeName: String = relativeClassName.replace('.', '$')
        // For example, package a.b with relative name Outer.Inner gives a.b.Outer$Inner, while in
        // the root package only Outer$Inner is used.
        val className: String = if (!packageFqName.isRoot()) packageFqName.asString() + "." + binaryRelativeName else binaryRelativeName

        val foundClass: Class<*>? = ClassLoaderHelper.loadClass(classLoader, className)
        return if (foundClass != null) ReflectJavaClass(foundClass) else null
    }

    override fun findPackage(fqName: FqName): PackageSource? {
        return ReflectPackage(fqName)
    }

    override fun getClassNamesInPackage(packageFqName: FqName): Set<String>? {
        return null
    }
}
