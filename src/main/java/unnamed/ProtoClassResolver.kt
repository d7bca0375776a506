/*
 * Indexes the classes of one package fragment by their ClassId once, at construction, and answers
 * lookups from that map. A hit is wrapped in ClassData with the shared name resolver and metadata
 * version, plus whatever classSource returns for that id.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class ProtoClassResolver(
    proto: ProtoBuf.PackageFragment,
    private val nameResolver: NameResolver,
    private val metadataVersion: MetadataVersion,
    private val classSource: (classId: ClassId) -> AdSlotConfig?
) : ClassFinder {
    /**
     * Keys come from each class's fqName, resolved through nameResolver. If two classes give the
     * same id, associateBy keeps the last one.
     */
    private val classMap: Map<ClassId, ProtoBuf.Class> =
        proto.class_List.associateBy { ClassIdMapper.classIdOf(nameResolver, it.fqName) }

    override fun findClass(classId: ClassId): ClassData? {
        return classMap[classId]
            ?.let { ClassData(nameResolver, it, metadataVersion, classSource(classId)) }
    }

    val classIds: Collection<ClassId>
        get() = classMap.keys
}
