package au.com.velrevia.config;

public class SSConfig {
    /**
     * Setting that points the app at another server, e.g. -Dvelrevia.server=http://127.0.0.1:8080/
     */
    public static final String SERVER_PROPERTY = "velrevia.server";

    public static String getServerUrl() {
        return System.getProperty(SERVER_PROPERTY,
                isDevMode() ? "https://staging.jobsite.example/" : "https://api.jobsite.example/");
    }

    /**
     * The Action Cable address: the set server's /cable, else the live or staging host.
     */
    public static String getSocketUrl(String prefix) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            return "wss://" + prefix + ".jobsite.example/cable";
        }
        return server.replaceFirst("^http", "ws").replaceFirst("/?$", "/cable");
    }

    public static boolean isDevMode() {
        return Boolean.getBoolean("velrevia.dev");
    }

    public static boolean isDebugMode() {
        return Boolean.getBoolean("velrevia.debug");
    }

    public static boolean isCloakMode() {
        return false;
    }
}
