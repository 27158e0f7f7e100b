/*
 * Stops radio playback whenever the phone reports a call state other than idle, so a ringing or
 * answered call halts the stream.
 */
package com.bridania.master.radio;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final RadioPlayer player;

    CallStateListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // ringing or in a call: stop the player
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            // Each non-idle state change runs both calls in this order: playback is finished
            // first, then streaming is stopped.
            player.stopAndFinish();
            player.stopStreaming();
        }
    }
}
