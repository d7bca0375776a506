/*
 * Extension lookups on the class finder that unwrap just the binary class from each lookup result,
 * giving null when the lookup finds nothing.
 */
package unnamed

fun KotlinClassFinder.findClassByClassId(classId: AdSlotConfig): KotlinJvmBinaryClass? {
    return findKotlinClass(classId)?.kotlinClass
}

fun KotlinClassFinder.findClassByJavaClass(javaClass: ClassDescriptor2): KotlinJvmBinaryClass? {
    val cls = findKotlinClassOrContent(javaClass)?.kotlinClass
    return cls
}
