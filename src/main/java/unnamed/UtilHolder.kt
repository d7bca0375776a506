/*
 * Adds nothing to BaseUtils, and its private constructor blocks outside instantiation.
 */
package unnamed

class UtilHolder private constructor() : BaseUtils()
