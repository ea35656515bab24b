/*
 * Reacts to Bluetooth adapter state broadcasts for MainActivity by showing a toast for turning on
 * or off. When the adapter is turning on, it either restarts the activity after a recorded
 * permission error or, after a delay, checks the connected band and puts the result in
 * receiveFlow.
 */
package com.example.bandReader

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A [BroadcastReceiver] for handling Bluetooth state changes.
 */
class BluetoothStateReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to STATE_OFF, which matches neither branch, so nothing happens.
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
        // Only the two transitional states are handled; STATE_ON and STATE_OFF broadcasts fall
        // through with no effect.
        if (state == BluetoothAdapter.STATE_TURNING_ON) {
            Toast.makeText(activity, "蓝牙正在开启", Toast.LENGTH_SHORT).show()
            // After a recorded permission error the activity restarts instead of querying the
            // band.
            if (activity.mainViewModel.grantedErrFlow.value) {
                activity.restart()
            } else {
                // lifecycleScope is cancelled when the activity is destroyed, so a restart or
                // close during the one-second wait drops the check.
                activity.lifecycleScope.launch {
                    // Waits one second because the adapter is only turning on at this point.
                    delay(1000)
                    val connected = activity.mainViewModel.getConnectedDevice()
                    // The connection result is shown as text through receiveFlow.
                    activity.mainViewModel.receiveFlow.value = "activity判断手环状态 $connected"
                }
            }
        } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
            Toast.makeText(activity, "蓝牙正在关闭", Toast.LENGTH_SHORT).show()
        }
    }
}
