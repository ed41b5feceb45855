package au.com.velrevia.factory.analytics;

/**
 * SSAnalytics and supported actions
 * <p/>
 * Abstraction
 */
public interface SSAnalytics {
    /**
     * An implementation may leave the overloads it does not serve empty.
     */
    void insertAnalytics(String screenName);

    void insertAnalytics(String category, String action);

    void insertAnalytics(String category, String action, String label);
}
