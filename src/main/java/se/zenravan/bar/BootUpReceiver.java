/*
 * A broadcast receiver that the system can instantiate through its public no-argument constructor.
 */
package se.zenravan.bar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {

    public BootUpReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
