package unnamed;

/**
 * 对整数码做判断
 */
public interface CodeChecker {

    /**
     * 判断 code 是否符合条件
     */
    boolean check(int code);
}
