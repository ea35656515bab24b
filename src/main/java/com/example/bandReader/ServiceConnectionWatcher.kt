/*
 * Reports the start of band detection, checks the connected device at once, then rechecks every
 * three seconds until the coroutine is cancelled.
 */
package com.example.bandReader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ServiceConnectionWatcher(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.receiveFlow.value = "手环判断开始"
        viewModel.getConnectedDevice()
        while (true) {
            delay(3000)
            viewModel.getConnectedDevice()
        }
    }
}
