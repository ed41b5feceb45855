/*
 * Process-wide values held in mutable static fields, starting as empty strings and false.
 */
package au.com.velrevia.config;

public class SSConstant {
    public static String TOKEN = "";
    public static String EMAIL = "";
    public static boolean sIsSocketOn = false;
}
