/*
 * Stand-in for the ad SDK's handler, which no package registry serves. It shows no ad: it only
 * logs what the receiver hands it.
 */
package net.selsatia.ad.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AdHandler {
    private static final String TAG = "AdHandler";

    public void processIntent(Intent intent, Context context) {
        Log.i(TAG, "processIntent: " + intent.getExtras());
    }

    public void processDefault(Context context) {
        Log.i(TAG, "processDefault");
    }
}
