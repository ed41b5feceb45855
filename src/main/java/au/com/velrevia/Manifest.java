/*
 * Exposes the custom C2D_MESSAGE permission name as a string constant.
 */
package au.com.velrevia;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE = "au.com.velrevia.permission.C2D_MESSAGE";
    }
}
