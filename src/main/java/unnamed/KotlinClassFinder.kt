package unnamed

internal interface KotlinClassFinder : KotlinBinaryFinder {
    sealed class LookupResult {
        class KotlinClassContent(
            val kotlinJvmBinaryClass: KotlinJvmBinaryClass,
            private val bytes: ByteArray? = null
        ) : LookupResult()

        class FileFacadeContent : LookupResult() {
            lateinit var bytes: ByteArray
                private set
        }

        fun getKotlinClass(): KotlinJvmBinaryClass? {
            return (this as? KotlinClassContent)?.kotlinJvmBinaryClass
        }
    }

    fun findKotlinClass(adSlotConfig: AdSlotConfig): LookupResult?
    fun findKotlinClassOrContent(classDescriptor: ClassDescriptor2): LookupResult?
}
