/*
 * Lookup contract that resolves either a class id or a Java class to a result, or to null. The
 * result is either a parsed Kotlin binary class, optionally with its bytes, or raw file facade
 * bytes.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.KotlinMetadataFinder as KotlinBinaryFinder

import kotlin.reflect.jvm.internal.impl.name.ClassId as AdSlotConfig
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass as ClassDescriptor2

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass

internal interface KotlinClassFinder : KotlinBinaryFinder {
    sealed class LookupResult {
        class KotlinClassContent(
            val kotlinJvmBinaryClass: KotlinJvmBinaryClass,
            private val bytes: ByteArray? = null
        ) : LookupResult()

        class FileFacadeContent(val bytes: ByteArray) : LookupResult()

        /**
         * Only KotlinClassContent carries a binary class; for FileFacadeContent this returns null.
         */
        fun getKotlinClass(): KotlinJvmBinaryClass? {
            return (this as? KotlinClassContent)?.kotlinJvmBinaryClass
        }
    }

    fun findKotlinClass(adSlotConfig: AdSlotConfig): LookupResult?
    fun findKotlinClassOrContent(classDescriptor: ClassDescriptor2): LookupResult?
}
