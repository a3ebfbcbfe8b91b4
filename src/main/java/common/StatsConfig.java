/*
 * Holds the stats key and channel; both stay null until set, and EventReporter then prints null.
 */
package common;

public class StatsConfig {

    static String appKey;
    static String channel;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }
}
