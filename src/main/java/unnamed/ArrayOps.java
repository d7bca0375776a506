/*
 * Supplies static helpers for float, int and generic arrays. They rotate a range in place, copy
 * into a new array of a chosen length, or resize. The resize methods copy only when offset is 0
 * and otherwise hand the old array back. Resizing delegates to the copy methods, and the generic
 * copy fills any slots past the copied part with freshly constructed objects.
 */
package unnamed;

import java.lang.reflect.Array;

public class ArrayOps {

    // Rotates buffer[first, last) so that the element at middle moves to first.
    public static void rotateFloats(float[] buffer, int first, int middle, int last) {
            // Swaps elements forward in blocks. For [a,b,c,d,e] with first 0, middle 2 and last 5,
            // the swaps give [c,b,a,d,e], [c,d,a,b,e], [c,d,e,b,a], then [c,d,e,a,b]. middle must
            // lie below last unless it equals first, in which case the range is left untouched.
            int next = middle;
            while (first != next) {
                float temp = buffer[first];
                buffer[first] = buffer[next];
                buffer[next] = temp;
                first++;
                next++;
                if (next == last) {
                    next = middle;
                } else if (first == middle) {
                    middle = next;
                }
            }
    }

    // Copies into a new array of newLen when offset is 0, unless discardOld is set and source is null.
    public static float[] resizeFloats(float[] source, int offset, int oldLen, int newLen,
                                       boolean discardOld) {
        // Example: offset 0 with a null source and discardOld false yields a zero-filled array of
        // newLen, while any nonzero offset returns source itself and ignores both lengths.
        return (!discardOld || source != null) && offset == 0
                ? copyFloats(source, oldLen, newLen)
                : source;
    }

    /**
     * Same block-swap loop as rotateFloats, applied to an int array.
     */
    public static void rotateInts(int[] buffer, int first, int middle, int last) {
        int next = middle;
        while (first != next) {
            int temp = buffer[first];
            buffer[first] = buffer[next];
            buffer[next] = temp;
            first++;
            next++;
            if (next == last) {
                next = middle;
            } else if (first == middle) {
                middle = next;
            }
        }
    }

    public static int[] copyInts(int[] source, int sourceLen, int targetLen) {
            // sourceLen must not exceed source.length or targetLen, or System.arraycopy throws
            // IndexOutOfBoundsException; a null source yields an all-zero array of targetLen.
            int[] target = new int[targetLen];
            if (source != null) {
                System.arraycopy(source, 0, target, 0, sourceLen);
            }
            return target;
    }

    public static int[] resizeInts(int[] source, int offset, int oldLen, int newLen,
                                   boolean discardOld) {
        return (!discardOld || source != null) && offset == 0
                ? copyInts(source, oldLen, newLen)
                : source;
    }

    public static <T> T[] resizeObjects(Class<T> componentType, T[] source, int offset, int oldLen,
                                        int newLen, boolean discardOld) {
        return (!discardOld || source != null) && offset == 0
                ? copyObjects(componentType, source, oldLen, newLen) :
                source;
    }

    public static float[] copyFloats(float[] source, int sourceLen, int targetLen) {
        float[] target = new float[targetLen];
        if (source != null) {
            System.arraycopy(source, 0, target, 0, sourceLen);
        }
        return target;
    }

    // Slots past the copied part are filled with new instances of componentType.
    public static <T> T[] copyObjects(
            Class<T> componentType,
            T[] source,
            int sourceLen,
            int targetLen) {
            // Array.newInstance builds an array of the runtime component type, which lets the
            // unchecked cast hold. Each filled slot needs an accessible no-argument constructor,
            // and any failure from newInstance is rethrown wrapped in a RuntimeException.
            T[] target = (T[]) Array.newInstance(componentType, targetLen);
            if (source != null) {
                System.arraycopy(source, 0, target, 0, sourceLen);
            }
            int index = sourceLen;
            while (index < targetLen) {
                try {
                    target[index] = componentType.newInstance();
                    index++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return target;
    }

    // 泛型方法
    public static <T> void rotateObjects(T[] buffer, int first, int middle, int last) {
            // Same block swap as rotateFloats, moving only references, so no object is copied or
            // created.
            int next = middle;
            while (first != next) {
                T temp = buffer[first];
                buffer[first] = buffer[next];
                buffer[next] = temp;
                first++;
                next++;
                if (next == last) {
                    next = middle;
                } else if (first == middle) {
                    middle = next;
                }
            }
    }
}
