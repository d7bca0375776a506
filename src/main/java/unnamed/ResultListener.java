/*
 * Receives an operation's outcome: a ResultData on success, or an error string.
 */
package unnamed;

public interface ResultListener {
  void onResult(ResultData resultData);

  void onError(String error);
}
