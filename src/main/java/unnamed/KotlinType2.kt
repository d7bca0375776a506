package unnamed

import kotlin.SinceKotlin

interface KotlinType2 : Annotated {
    @SinceKotlin("1.1")
    val arguments: List<TypeArgument>

    @SinceKotlin("1.1")
    val classifier: TypeClassifier?

    val isMarkedNullable: Boolean
}
