/*
 * Declares visibility and abstract, final and expect flags for a Kotlin member declaration.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import org.jetbrains.annotations.NotNull;

/**
 * 成员描述符接口
 */
public interface MemberDescriptor2 extends DeclarationDescriptor {
    @NotNull
    Visibility getVisibility();
    boolean isAbstract();
    boolean isFinal();
    boolean isExpect();
}
