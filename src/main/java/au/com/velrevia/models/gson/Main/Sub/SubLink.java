/*
 * Reuses SubAttribute unchanged, adding only init(), which returns a new instance.
 */
package au.com.velrevia.models.gson.Main.Sub;

public class SubLink extends SubAttribute
{
    public static SubLink init() {
        return new SubLink();
    }
}
