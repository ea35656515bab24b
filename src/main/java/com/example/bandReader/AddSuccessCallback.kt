/*
 * Completes the shared future with true once the add task succeeds.
 */
package com.example.bandReader

import java.util.concurrent.CompletableFuture

class AddSuccessCallback(
    private val addFuture: CompletableFuture<Boolean>
) : (Void?) -> Unit {
    override fun invoke(it: Void?) {
        addFuture.complete(true)
    }
}
