/*
 * Groups integer constants named after their values; five values appear twice under A and B
 * suffixes, such as VALUE_3A and VALUE_3B, both 3.
 */
package unnamed;

/**
 * 状态编码常量集合
 */
public interface StatusCodes2 {
    int VALUE_16 = 16;
    int VALUE_1A = 1;
    int VALUE_101 = 101;
    int VALUE_22 = 22;
    int VALUE_2A = 2;
    int VALUE_6 = 6;
    int VALUE_3A = 3;
    int VALUE_3B = 3;
    int VALUE_0 = 0;
    int VALUE_4A = 4;
    int VALUE_8 = 8;
    int VALUE_17 = 17;
    int VALUE_14 = 14;
    int VALUE_11 = 11;
    /**
     * Equal to VALUE_1A, so code comparing against either name cannot tell the two apart.
     */
    int VALUE_1B = 1;
    int VALUE_5A = 5;
    int VALUE_18 = 18;
    int VALUE_15 = 15;
    int VALUE_4B = 4;
    int VALUE_10 = 10;
    int VALUE_5B = 5;
    int VALUE_23 = 23;
    int VALUE_12 = 12;
    int VALUE_7 = 7;
    int VALUE_13 = 13;
    int VALUE_20 = 20;
    int VALUE_100 = 100;
    int VALUE_9 = 9;
    int VALUE_2B = 2;
    int VALUE_21 = 21;
    int VALUE_19 = 19;
}
