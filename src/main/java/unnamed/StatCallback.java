/*
 * Declares two callbacks, one for a StatEvent and one for a SessionInfo.
 */
package unnamed;

public interface StatCallback {

    void onStatEvent(StatEvent statEvent);

    void onSessionEvent(SessionInfo sessionInfo);
}
