/*
 * Failure callback for a send: it writes the exception message into the view model's receiveFlow
 * status text and completes the future with false.
 */
package com.example.bandReader

import com.xiaomi.xms.wearable.tasks.OnFailureListener
import java.util.concurrent.CompletableFuture

class ListInfoFailureListener(
    private val model: MainViewModel,
    private val future: CompletableFuture<Boolean>,
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        model.receiveFlow.value = "发送ListInfo失败 ${it.message}"
        future.complete(false)
    }
}
