package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 成员描述符接口
 */
public interface MemberDescriptor2 extends BaseDescriptor {
    @NotNull
    Visibility getVisibility();
    boolean isAbstract();
    boolean isFinal();
    boolean isExpect();
}
