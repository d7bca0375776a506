/*
 * Holds a value's class, count, name, description and element class in public mutable fields
 * without checks.
 */
package unnamed;

public class TypeInfo {
    public Class<?> valueClass;
    public int valueCount;

    public String name;
    public String description;

    public Class<?> elementClass;
}
