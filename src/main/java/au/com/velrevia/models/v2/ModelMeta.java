package au.com.velrevia.models.v2;

/**
 * The "meta" of a message page. count is the thread's total, as a numeric string.
 */
public class ModelMeta {
    private String count;

    public String getCount() {
        return count;
    }
}
