/*
 * Success callback for a sent chunk; the future is completed with true inside a coroutine in the
 * view model's scope, so it resolves after invoke returns.
 */
package com.example.bandReader

import androidx.lifecycle.viewModelScope
import com.example.bandReader.data.ChapterByChunk
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.launch

class SyncChunkLauncher(
    private val model: MainViewModel,
    private val chunk: ChapterByChunk,
    private val future: CompletableFuture<Boolean>,
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        model.viewModelScope.launch {
            // When chunk.last is set, raw must be non-null; it is saved with sync = true.
            if (chunk.last) {
                val dao = model.appDatabase.chapterDao()
                dao.update(chunk.raw!!.copy(sync = true))
                // The book's synced count is then reread into the first field of syncFlow.
                model.syncFlow.value = model.syncFlow.value.copy(
                    first = model.appDatabase.chapterDao().countSynced(chunk.bookId)
                )
            }
            // Clears any earlier failure flag before releasing the caller.
            model.syncFail = false
            future.complete(true)
        }
    }
}
