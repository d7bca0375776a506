package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

/**
 * The declaration of a type parameter.
 */
public interface TypeParameter extends ClassifierDescriptor, DeclarationDescriptor {
    /**
     * Returns the type constructor of this type parameter.
     */
    @NotNull
    @Override
    TypeConstructor getTypeConstructor();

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
    List<KotlinType> getUpperBounds();

    @NotNull
    TypeParameter getOriginal();

    @NotNull
    StorageManager getStorage();

    boolean isCaptured();

    int getIndex();
}
