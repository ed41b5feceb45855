package au.com.velrevia.api.socket;

/**
 * The message of an appearance frame: a user came online or went offline.
 */
public class SSocketModelSub {
    private int user_id;
    private boolean online;

    public int getUser_id() {
        return user_id;
    }

    public boolean isOnline() {
        return online;
    }
}
