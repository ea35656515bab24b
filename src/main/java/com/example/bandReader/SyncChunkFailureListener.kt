/*
 * Failure callback for sending one chunk: it marks syncStatus as SyncFail and logs the stack
 * trace.
 */
package com.example.bandReader

import android.util.Log
import com.example.bandReader.data.SyncStatus
import com.xiaomi.xms.wearable.tasks.OnFailureListener
import java.util.concurrent.CompletableFuture

class SyncChunkFailureListener(private val model: MainViewModel, private val future: CompletableFuture<Boolean>) : OnFailureListener {
    override fun onFailure(it: Exception) {
        model.syncStatus.value = SyncStatus.SyncFail
        Log.e("TAG", "send chapter err ${it.stackTraceToString()}")
        // Sets cancelSync and syncFail on the view model, and only then completes the future with
        // false, so a waiter sees the flags already set.
        model.cancelSync = true
        model.syncFail = true
        future.complete(false)
    }
}
