package unnamed;

/**
 * The type of AdLoadManager2's loadRecord field, which nothing reads or writes.
 */
public class AdLoadRecord {
}
