/*
 * Hands each received text to the view model's handleMessage and suspends until it returns.
 */
package com.example.bandReader

class MessageHandler(
    private val viewModel: MainViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(text: String) {
        viewModel.handleMessage(text)
    }
}
