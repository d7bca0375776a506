/*
 * Maps a package name to its part names; the nested object always answers with an empty list.
 */
package unnamed

interface PackagePartsProvider {
    fun findPackageParts(packageFqName: String): List<String>

    object EmptyPackagePartsProvider : PackagePartsProvider {
        override fun findPackageParts(packageFqName: String): List<String> = emptyList()
    }
}
