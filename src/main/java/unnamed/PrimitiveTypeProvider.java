/*
 * A Kotlin reflection JavaType that also exposes a PrimitiveType, and getType may return null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType;

import org.jetbrains.annotations.Nullable;

public interface PrimitiveTypeProvider extends JavaType {

  @Nullable
  PrimitiveType getType();
}
