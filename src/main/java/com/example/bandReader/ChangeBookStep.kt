/*
 * Reports a book update to receiveFlow, then, when a cover bitmap is present, sends it to the
 * current node as PNG bytes in chunks over messageApi. The work runs in a viewModelScope coroutine
 * on the IO dispatcher and switches to Main only to show toasts. Chunks go out strictly one after
 * another, because each send's future must complete before the next chunk starts.
 */
package com.example.bandReader

import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.example.bandReader.data.BandMessage
import com.example.bandReader.data.Book
import com.example.bandReader.data.Cover
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.ByteArrayOutputStream
import java.util.concurrent.CompletableFuture

class ChangeBookStep(private val viewModel: MainViewModel, private val book: Book, private val cover: Bitmap?) : Function1<Void?, Unit>
{
    override fun invoke(result: Void?)
    {
        viewModel.receiveFlow.value = "UpdateBook  start  ${Json.encodeToString(BandMessage.UpdateBook(book))}"

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Waits 1.6 s before anything else, including the null-cover exit.
            delay(1600)

            // Without a cover the coroutine ends here, so neither toast is shown.
            cover ?: run {
                return@launch
            }

            withContext(Dispatchers.Main) {
                Toast.makeText(viewModel.appContext, "开始传送封面", Toast.LENGTH_SHORT).show()
            }
            val byteArrayOutputStream = ByteArrayOutputStream()

            // PNG is lossless, so the quality value 90 has no effect.
            cover.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream)

            val byteArray = byteArrayOutputStream.toByteArray()

            // Send the PNG bytes in chunks of 5000 as comma-separated numbers; the last chunk gets a random suffix
            byteArray.toList().chunked(5000).forEachIndexed { index, bytes ->

                var str = bytes.joinToString(",")

                // Example: a 12,000-byte PNG gives chunks of 5000, 5000 and 2000 bytes; only index
                // 2 gets the suffix and the last flag, and only index 0 gets the first flag.
                if (index == byteArray.toList().chunked(5000).size - 1)
                {
                    val random = (0..99).random()

                    str = "$str,$random,$random,$random,$random"
                }

                // Completed by whichever listener fires; awaiting it below keeps the chunks in
                // order.
                val isSuccess = CompletableFuture<Boolean>()

                // curNode must be set here, or the non-null assertion throws.
                viewModel.messageApi?.sendMessage(viewModel.curNode!!.id, Json.encodeToString(BandMessage.UpdateCover(
                    Cover(
                        book.id,
                        index == 0,
                        str,
                        index== byteArray.toList().chunked(5000).size - 1
                    )
                )).toByteArray())
                    ?.addOnSuccessListener { passed ->
                        viewModel.receiveFlow.value = "UpdateCover ${book.id}"
                        isSuccess.complete(true)

                    }?.addOnFailureListener { exception: Exception ->
                        viewModel.receiveFlow.value = "UpdateCover失败 ${exception.message}"
                        isSuccess.complete(false)
                    }

                isSuccess.await()

                delay(100)
            }

            withContext(Dispatchers.Main) {
                Toast.makeText(viewModel.appContext, "封面发送完成", Toast.LENGTH_SHORT).show()
            }

            Log.i("TAG", "byteArray:${byteArray.size}")
        }

    }
}
