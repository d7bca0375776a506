/*
 * Wraps a declaration in a Java source element that always reports no containing file.
 */
package unnamed

object JavaSourceElementFactory : SourceElementFactory {
    class JavaSourceElement(override val javaElement: JavaElementImpl) :
        SourceElement {
        override fun toString(): String {
            return JavaSourceElement::class.java.getName() + ": " + javaElement
        }

        override val containingFile: SourceFile
            get() = SourceFile.NO_SOURCE_FILE
    }

    /**
     * The cast throws ClassCastException for any argument that is not a JavaElementImpl.
     */
    override fun createSourceElement(javaElement: DeclarationDescriptor2): SourceElement {
        return JavaSourceElement(javaElement as JavaElementImpl)
    }
}
