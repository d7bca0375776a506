/*
 * Integer result codes: 1 for OK, 2 for retry, -1 for error.
 */
package unnamed;

public class ResultCode {
    public static final int CODE_OK = 1;
    public static final int CODE_RETRY = 2;
    public static final int CODE_ERROR = -1;
}
