/*
 * Completes the future with false first, so a waiting caller is released even if the toast then
 * fails, and shows a short toast through the view model's application context.
 */
package com.example.bandReader

import android.widget.Toast
import java.util.concurrent.CompletableFuture

class LaunchBandAppFailureToast(
    private val future: CompletableFuture<Boolean>,
    private val model: MainViewModel,
) {
    fun show() {
        future.complete(false)
        Toast.makeText(model.appContext, "启动手环APP失败", Toast.LENGTH_SHORT).show()
    }
}
