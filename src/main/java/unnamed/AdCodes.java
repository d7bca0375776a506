/*
 * Holds five named integer constants, each equal to the number in its name.
 */
package unnamed;

/**
 * 编码常量集合
 */
public interface AdCodes {
    int VALUE_75 = 75;
    int VALUE_156 = 156;
    int VALUE_154 = 154;
    int VALUE_67 = 67;
    int VALUE_202 = 202;
}
