package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

/**
 * The declaration of a type parameter.
 */
public interface TypeParameter extends ClassifierDeclaration, Declaration {
    /**
     * Returns the type constructor of this type parameter.
     */
    @NotNull
    @Override
    TypeConstructorInfo getTypeConstructor();

    /**
     * Returns {@code true} iff this type parameter is reified.
     */
    boolean isReified();

    /**
     * Returns the variance of this type parameter.
     */
    @NotNull
    Variance getVariance();

    /**
     * Returns the list of upper bounds of this type parameter.
     */
    @NotNull
    List<KotlinType3> getUpperBounds();

    @NotNull
    TypeParameter getOriginal();

    @NotNull
    DescriptorStorage getStorage();

    boolean isCaptured();

    int getIndex();
}
