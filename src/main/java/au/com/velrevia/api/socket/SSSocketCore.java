package au.com.velrevia.api.socket;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners that receive websocket frames: the main one (chat list), the sub one (open
 * chat) and any others. Frames arrive on OkHttp's thread.
 */
public class SSSocketCore {
    private static SSSocketCore sInstance;

    /**
     * Stands in for a missing listener, so callers never get null.
     */
    private static final SSSocketListener NO_LISTENER = new SSSocketListener() {
        @Override
        public void onSocketMessage(SSocketModelSub socketModel) {
        }
    };

    private SSSocketListener mSocketListener;
    private SSSocketListener mSubSocketListener;
    private final List<SSSocketListener> mSocketListeners = new CopyOnWriteArrayList<>();

    public static synchronized SSSocketCore getInstance() {
        if (sInstance == null) {
            sInstance = new SSSocketCore();
        }
        return sInstance;
    }

    public static void setSocketListener(SSSocketListener listener) {
        getInstance().mSocketListener = listener;
    }

    public static void setSubSocketListener(SSSocketListener listener) {
        getInstance().mSubSocketListener = listener;
    }

    public SSSocketListener getSocketListener(Context context) {
        SSSocketListener listener = mSocketListener;
        return listener != null ? listener : NO_LISTENER;
    }

    public SSSocketListener getSubSocketListener(Context context) {
        SSSocketListener listener = mSubSocketListener;
        return listener != null ? listener : NO_LISTENER;
    }

    public List<SSSocketListener> getSocketListeners(Context context) {
        return mSocketListeners;
    }
}
