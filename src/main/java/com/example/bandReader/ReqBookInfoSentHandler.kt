/*
 * Success callback that ignores its Void? result and completes the future with true, after writing
 * to receiveFlow a fresh default BandMessage.BookInfo encoded by the default Json instance.
 */
package com.example.bandReader

import com.example.bandReader.data.BandMessage
import java.util.concurrent.CompletableFuture
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ReqBookInfoSentHandler(
    private val model: MainViewModel,
    private val future: CompletableFuture<Boolean>,
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        // Default Json omits properties left at their defaults, unlike SyncJsonConfig.
        model.receiveFlow.value = "发送reqBookInfo ${Json.encodeToString(BandMessage.BookInfo())}"
        future.complete(true)
    }
}
