/*
 * Reports an event by logging it under tag Stats together with the stats key and channel.
 */
package common;

import android.content.Context;

public class EventReporter {

    public static void report(Context context, String event) {
        Logger.i("Stats", event + " key:" + StatsConfig.appKey + " channel:" + StatsConfig.channel);
    }
}
