/*
 * Sealed pair of holders for deserialized Kotlin metadata, each carrying the name resolver and
 * type table needed to read its protobuf. The package variant takes its fqName directly. The class
 * variant reads its class id eagerly from the proto's name index, along with its kind and inner
 * flag from the proto flags, and computes fqName from that id on each access. outerClass links a
 * nested class container to its enclosing one and is null otherwise. toString prints the concrete
 * subclass name followed by the fqName.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId as AdSlotConfig
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt as ClassIdMapper
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags as ProtoFlags

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

sealed class ProtoContainer private constructor(
    val nameResolver: NameResolver,
    val typeTable: TypeTable,
    val source: SourceElement?
) {

    abstract val fqName: FqName

    override fun toString(): String {
        return javaClass.simpleName + ": " + fqName
    }

    class PackageContainer(
        override val fqName: FqName,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        source: SourceElement?
    ) : ProtoContainer(nameResolver, typeTable, source)

    class ClassContainer(
        val classProto: ProtoBuf.Class,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        source: SourceElement?,
        val outerClass: ClassContainer?
    ) : ProtoContainer(nameResolver, typeTable, source) {

        /**
         * Resolved once at construction, so the name resolver must already cover the proto's
         * fqName index.
         */
        val classId: AdSlotConfig = ClassIdMapper.getClassId(nameResolver, classProto.fqName)

        /**
         * Falls back to CLASS when the flags give no kind.
         */
        val kind: ProtoBuf.Class.Kind = ProtoFlags.CLASS_KIND.get(classProto.flags) ?: ProtoBuf.Class.Kind.CLASS

        val isInner: Boolean = ProtoFlags.IS_INNER.get(classProto.flags)

        override val fqName: FqName
            get() {
                return classId.asSingleFqName()
            }
    }
}
