package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.Nullable;

public interface PrimitiveTypeProvider extends TypeDescriptor {

  @Nullable
  PrimitiveType getType();
}
