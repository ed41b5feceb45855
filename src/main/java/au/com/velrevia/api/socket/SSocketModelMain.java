package au.com.velrevia.api.socket;

/**
 * One websocket frame, e.g. {"identifier":"...","message":{"user_id":42,"online":true}}.
 * Welcome and confirm frames carry no message.
 */
public class SSocketModelMain {
    private SSocketModelSub message;

    public SSocketModelSub getMessage() {
        return message;
    }
}
