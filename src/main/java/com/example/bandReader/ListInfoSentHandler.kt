/*
 * Success callback typed as a function of Void?; it ignores the result, posts the chunk index and
 * chapter count to receiveFlow, and completes the future with true.
 */
package com.example.bandReader

import com.example.bandReader.data.Chapter
import java.util.concurrent.CompletableFuture

class ListInfoSentHandler(
    private val model: MainViewModel,
    private val index: Int,
    private val chunk: List<Chapter>,
    private val future: CompletableFuture<Boolean>,
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        model.receiveFlow.value = "发送ListInfo ${index} ${chunk.size}"
        future.complete(true)
    }
}
