/*
 * Opens a three-chapter book, syncs it to StandInBand through the sync button, and decodes what
 * the band received. The tests check the order of the list and the pieces, how many chapters are
 * counted as synced, and the status shown. Each sync clears the band's record first, so every
 * check sees only that sync's messages.
 */
package com.example.bandReader

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.example.bandReader.data.BandMessage
import com.example.bandReader.data.SyncStatus
import com.xiaomi.xms.wearable.StandInBand
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SyncTest : AppTest() {
    /**
     * The text is more than two CHAPTER_CHUNKs long, so the second chapter is expected in three
     * pieces, 1.0 to 1.2.
     */
    private val longText = "长".repeat(CHAPTER_CHUNK * 2 + 500)

    private fun sync(ending: SyncStatus, failAfterCalls: Int = -1) {
        StandInBand.received().clear()
        // The default of -1 fails no call and also drops any count left over from an earlier sync.
        StandInBand.failAfter(failAfterCalls)
        compose.onNodeWithContentDescription("Localized Description").performClick()
        // After the clear, received is empty, so a status that already equals ending cannot end
        // the wait by itself.
        waitFor { viewModel.syncStatus.value == ending && StandInBand.received().isNotEmpty() }
    }

    private fun open() = openBook("三章", "第一章 甲\n一\n第二章 乙\n$longText\n第三章 丙\n三\n")

    /** What the band received: "list" or the chapter index and piece index of each piece. */
    private fun sent() = StandInBand.received().map {
        // Messages of any other type are kept as raw text, so they show up in a failed assertion.
        when (val message = Json.decodeFromString<BandMessage>(it)) {
            is BandMessage.ListInfo -> "list ${message.list.map { chapter -> chapter.name }}"
            is BandMessage.ChapterMessage -> "${message.chunk.chapterIndex}.${message.chunk.index}${if (message.chunk.last) " last" else ""}"
            else -> it
        }
    }

    private fun synced() = runBlocking { viewModel.appDatabase.chapterDao().countSynced(viewModel.currentBook.value.id) }

    @Test
    fun bookIsSentPieceByPieceAndMarkedSynced() {
        open()
        sync(SyncStatus.Done)
        assertEquals(listOf("list [第一章 甲, 第二章 乙, 第三章 丙]", "0.0 last", "1.0", "1.1", "1.2 last", "2.0 last"), sent())
        assertEquals(3, synced())
        assertEquals(3 to 3, viewModel.syncFlow.value)
        assertEquals("三章章节列表同步完成", ShadowToast.getTextOfLatestToast())
        waitFor { shown("已同步") == 3 }
    }

    @Test
    fun failureStopsTheSyncAndResyncSendsTheRest() {
        open()
        // The band app starts, takes the list and the first chapter, then refuses.
        sync(SyncStatus.SyncFail, failAfterCalls = 3)
        // Piece 1.0 is missing because MessageApi keeps a message only when the band accepts the
        // call.
        assertEquals(listOf("list [第一章 甲, 第二章 乙, 第三章 丙]", "0.0 last"), sent())
        assertEquals(1, synced())
        waitFor { shown("同步失败") == 1 }

        sync(SyncStatus.Done)
        // The resync sends the list again and then only chapters 1 and 2, not chapter 0.
        assertEquals(listOf("list [第一章 甲, 第二章 乙, 第三章 丙]", "1.0", "1.1", "1.2 last", "2.0 last"), sent())
        assertEquals(3, synced())
    }
}
