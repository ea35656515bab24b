/*
 * Completes the shared boolean future with false when the wearable task fails, so a waiting caller
 * sees failure.
 */
package com.example.bandReader

import com.xiaomi.xms.wearable.tasks.OnFailureListener
import java.util.concurrent.CompletableFuture

class AddFailureListener(
    private val addFuture: CompletableFuture<Boolean>
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        addFuture.complete(false)
    }
}
