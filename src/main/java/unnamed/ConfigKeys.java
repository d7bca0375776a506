/*
 * Holds eight shared string constants, each computed once by StringDecoder.decrypt when the
 * interface's fields are first initialized.
 */
package unnamed;

public interface ConfigKeys {
    String KEY_ONE = StringDecoder.decrypt("");
    String KEY_TWO = StringDecoder.decrypt("");
    String KEY_THREE = StringDecoder.decrypt("");
    String KEY_FOUR = StringDecoder.decrypt("");
    String KEY_FIVE = StringDecoder.decrypt("");
    String KEY_SIX = StringDecoder.decrypt("");
    String KEY_SEVEN = StringDecoder.decrypt("");
    String KEY_EIGHT = StringDecoder.decrypt("");
}
