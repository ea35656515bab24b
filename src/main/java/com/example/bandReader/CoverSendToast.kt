/*
 * Shows a short toast through the view model's application context, announcing that cover sending
 * has started.
 */
package com.example.bandReader

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

class CoverSendToast(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(viewModel.appContext, "开始发送封面", Toast.LENGTH_SHORT).show()
    }
}
