/*
 * Maps a type code to a new concrete factory; each call builds a fresh instance, so factories hold
 * no shared state between calls.
 */
package au.com.velrevia.factory;

import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.factory.dialog.SSDialogFactory;
import au.com.velrevia.factory.request.SSRequestFactory;

/**
 * SSFactoryProducer and supported item types
 *
 */
public class SSFactoryProducer {
    public static final int REQUEST = 10001;
    public static final int DIALOG = 10002;
    public static final int ANALYTICS = 10003;

    /**
     * Returns null for any code other than the three constants above, so callers must pass one of
     * them or check the result.
     */
    public static SSAbstractFactory getFactory(int factoryType) {
        SSAbstractFactory instance = null;

        switch (factoryType) {
            case REQUEST:
                instance = new SSRequestFactory();
                break;
            case DIALOG:
                instance = new SSDialogFactory();
                break;
            case ANALYTICS:
                instance = new SSAnalyticsFactory();
                break;
            default:
                break;
        }

        return instance;
    }
}
