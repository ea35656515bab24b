/*
 * Logs each received text and keeps printArr as a newest-first list of distinct messages capped at
 * 100.
 */
package com.example.bandReader

import android.util.Log

class ReceivedMessagePrinter(
    private val viewModel: MainViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(text: String) {
        Log.i("TAG", "======== receiveFlow:$text")
        viewModel.printArr.value =
            viewModel.printArr.value.toMutableList()
                .apply { add(0, text) }
        // distinct keeps the first occurrence, so a repeated text moves to the front.
        viewModel.printArr.value = viewModel.printArr.value.distinct()
        if (viewModel.printArr.value.size > 100) viewModel.printArr.value =
            viewModel.printArr.value.dropLast(1)
    }
}
