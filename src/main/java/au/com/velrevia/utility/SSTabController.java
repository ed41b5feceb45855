/*
 * Holds app-wide mutable static state: the unread chat and job counts and the current tab, which
 * is one of the four TAB constants.
 */
package au.com.velrevia.utility;

public class SSTabController {
    public static int sChatNotificationCount = 0;
    public static int sJobNotificationCount  = 0;

    public static final int TAB_JOB      = 0;
    public static final int TAB_POST_A_JOB = 1;
    public static final int TAB_CHAT     = 2;
    public static final int TAB_OTHERS   = 3;

    public static int sCurrentTab        = TAB_JOB;
}
