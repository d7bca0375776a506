/*
 * The private constructor means only code inside this class can create instances.
 */
package unnamed

class StaticHolder private constructor() : HolderBase() {
}
