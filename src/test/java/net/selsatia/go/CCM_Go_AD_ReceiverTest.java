/*
 * Checks that CCM_Go_AD_Receiver routes intents to AdHandler by their OperationType extra, reading
 * the result back from the handler's log lines.
 */
package net.selsatia.go;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CCM_Go_AD_ReceiverTest {

    @Test
    public void operationTypeOneGoesToProcessIntentAndOtherIntentsToProcessDefault() {
        Context context = RuntimeEnvironment.getApplication();
        CCM_Go_AD_Receiver receiver = new CCM_Go_AD_Receiver();

        // OperationType 1 must reach processIntent with the intent's extras, and 2 must reach
        // processDefault, which logs no extras.
        receiver.onReceive(context, new Intent().putExtra("OperationType", 1));
        receiver.onReceive(context, new Intent().putExtra("OperationType", 2));

        // Log entries are read in order, so index 0 belongs to the first intent and index 1 to the
        // second.
        assertEquals("processIntent: Bundle[{OperationType=1}]", ShadowLog.getLogsForTag("AdHandler").get(0).msg);
        assertEquals("processDefault", ShadowLog.getLogsForTag("AdHandler").get(1).msg);
    }
}
