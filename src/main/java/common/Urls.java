/*
 * Server endpoints built from the theme.server system property, defaulting to localhost port 8765;
 * the property is read once, when the class loads.
 */
package common;

public class Urls {

    private static final String SERVER = System.getProperty("theme.server", "http://localhost:8765");

    public static final String HOME_PACKAGE_URL = SERVER + "/home?";

    public static final String LIST_URL = SERVER + "/list?type=";
}
