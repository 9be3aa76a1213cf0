/*
 * Hands each received broadcast to a new AdHandler, choosing the call by the intent's integer
 * OperationType extra.
 */
package net.selsatia.go;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.selsatia.ad.handler.AdHandler;

/**
 * 响应广告相关广播的接收器
 */
public class CCM_Go_AD_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which takes the default branch.
        int operationType = intent.getIntExtra("OperationType", 0);

        // OperationType 为 1 时交由处理器处理该意图，其余情况只传入上下文
        if (operationType == 1) {
            // Only this branch passes the intent itself on.
            new AdHandler().processIntent(intent, context);

        } else {
            new AdHandler().processDefault(context);
        }
    }
}
