/*
 * When a permission request fails, writes the error message to both granted and receiveFlow, then
 * completes the future with false so anything awaiting it resumes.
 */
package com.example.bandReader

import com.xiaomi.xms.wearable.tasks.OnFailureListener
import java.util.concurrent.CompletableFuture

class PermissionRequestFailureListener(private val viewModel: MainViewModel,private val future: CompletableFuture<Boolean>):OnFailureListener  {
    override fun onFailure(e: Exception) {
        viewModel.granted.value = "request permission failed:${e.message}"
        viewModel.receiveFlow.value = "request permission failed:${e.message}"
        future.complete(false)
    }
}
