/*
 * Callback contract for anything that wants each incoming socket message as an SSocketModelSub.
 */
package au.com.velrevia.api.socket;

public interface SSSocketListener {
    void onSocketMessage(SSocketModelSub socketModel);
}
