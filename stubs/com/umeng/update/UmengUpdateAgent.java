/*
 * Stand-in for the Umeng update service, which no package registry serves and no machine here
 * can reach. It only logs that no update service is reachable and changes nothing.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";

    public static void update(Context context) {
        Log.i(TAG, "update: no update service is reachable");
    }

    public static void silentUpdate(Context context) {
        Log.i(TAG, "silentUpdate: no update service is reachable");
    }
}
