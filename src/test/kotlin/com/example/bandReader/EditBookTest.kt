/*
 * Drives the book card's edit and delete actions: deleting after confirmation, renaming with a new
 * cover that reaches the band, refusing a blank name, and logging a failed send. rename imports a
 * book, opens the edit dialog and types the name without confirming, so each test decides what
 * follows.
 */
package com.example.bandReader

import android.graphics.Bitmap
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.xiaomi.xms.wearable.StandInBand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/**
 * Native graphics give the bitmap real pixels to encode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditBookTest : AppTest() {
    private fun rename(name: String) {
        launch()
        importBook("旧名", "第一章 开始\n正文")
        // On the card, the first icon described Null opens editing and the second opens deletion.
        compose.onAllNodesWithContentDescription("Null")[0].performClick()
        // Waits until the edit dialog's text field is shown.
        waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement(name)
    }

    @Test
    fun deleteConfirmRemovesTheBook() {
        launch()
        importBook("旧名", "第一章 开始\n正文")
        val id = viewModel.bookList.value.single().id
        compose.onAllNodesWithContentDescription("Null")[1].performClick()
        waitFor { shown("确认删除吗") == 1 }
        compose.onNodeWithText("确认").performClick()
        waitFor { runBlocking { viewModel.appDatabase.chapterDao().getChapters(id).first() }.isEmpty() }
        assertTrue(viewModel.bookList.value.isEmpty())
        assertTrue(FileUtils.getBooks(context).isEmpty())
    }

    @Test
    fun renameWithCoverReachesTheBand() {
        rename("新名")
        // Random pixels barely compress, so the cover is big enough to need several messages.
        val pixels = IntArray(64 * 64) { Random.nextInt() }
        coverBitmapFlow.value = Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888)
        StandInBand.received().clear()
        compose.onNodeWithText("确认").performClick()
        // The last cover piece carries end true.
        waitFor { StandInBand.received().lastOrNull()?.contains("\"end\":true") == true }
        val sent = StandInBand.received()
        // The first message is the book update, with the first imported book's id 1 and the new
        // name.
        assertTrue(sent[0], sent[0].startsWith("{\"type\":\"update_book\",\"book\":{\"id\":1,\"name\":\"新名\""))
        val covers = sent.drop(1)
        assertTrue(covers.size > 1)
        // Every cover piece but the last carries end false.
        assertTrue(covers.dropLast(1).all { it.startsWith("{\"cover\":{\"id\":1,") && it.contains("\"end\":false") })
        assertEquals(listOf("新名"), FileUtils.getBooks(context).map { it.name })
        compose.onNodeWithText("新名").assertExists()
    }

    @Test
    fun blankNameChangesNothing() {
        // A name of only spaces counts as blank.
        rename("  ")
        StandInBand.received().clear()
        compose.onNodeWithText("确认").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "请输入书名!" }
        assertEquals(listOf("旧名"), FileUtils.getBooks(context).map { it.name })
        assertTrue(StandInBand.received().isEmpty())
    }

    @Test
    fun failedSendIsReported() {
        rename("新名")
        // The very next call to StandInBand fails, so sending UpdateBook fails.
        StandInBand.failAfter(0)
        compose.onNodeWithText("确认").performClick()
        waitFor { viewModel.printArr.value.firstOrNull() == "UpdateBook失败 band refused the call" }
    }
}
