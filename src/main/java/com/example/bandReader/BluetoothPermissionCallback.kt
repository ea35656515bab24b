/*
 * Receives the outcome of the Bluetooth permission request. When every permission is granted, it
 * listens for adapter state changes for the life of the activity. Otherwise it lists the denied
 * permissions in a toast.
 */
package com.example.bandReader

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Callback for the permission request. The Bluetooth state receiver is only registered when every
 * permission is granted.
 */
internal class BluetoothPermissionCallback(private val activity: MainActivity) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            // 所有权限已授予
            val receiver = BluetoothStateReceiver(activity)
            // Each all-granted result registers a new receiver instance, unregistered when the
            // activity is destroyed.
            activity.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            // The observer captures this receiver, so the instance unregistered on destroy is
            // exactly the one registered just above.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = activity.unregisterReceiver(receiver)
            })
        } else {
            // 部分权限被拒绝
            Toast.makeText(activity, "These permissions are denied: $deniedList", Toast.LENGTH_LONG).show()
        }
    }
}
