/*
 * Covers the first-start notice, which shows once and is stored as seen, and the log panel: its
 * toggle from the title, its newest-first order, its 100-line cap, and a repeated line moving to
 * the top.
 */
package com.example.bandReader

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsAndLogTest : AppTest() {
    @Test
    fun noticeShowsOnTheFirstStartOnly() {
        // With no stored config the app behaves as on its first start.
        storeConfig(null)
        launch()
        waitFor { shown("使用说明") == 1 }
        compose.onNodeWithText("确认").performClick()
        waitFor { shown("使用说明") == 0 }
        // Confirming the notice stores firstStart false.
        assertEquals("""{"boost":false,"firstStart":false}""", runBlocking { context.dataStore.data.first()[APP_CONFIG] })

        activity.finish()
        launch()
        repeat(20) { step() }
        assertEquals(0, shown("使用说明"))
    }

    @Test
    fun receivedTextShowsAtTheTopOfTheLogPanel() {
        launch()
        // Tapping the title opens the log panel; tapping again closes it.
        compose.onNodeWithText("手环阅读").performClick()
        viewModel.receiveFlow.value = "来自手环"
        // Log entries are shown with a leading bracket.
        waitFor { compose.onAllNodes(hasText("[来自手环", substring = true)).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("手环阅读").performClick()
        waitFor { compose.onAllNodes(hasText("[来自手环", substring = true)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun logKeepsTheNewestHundredAndMovesARepeatToTheTop() = runBlocking {
        launch()
        val printer = ReceivedMessagePrinter(viewModel)
        viewModel.printArr.value = listOf()
        // 101 lines, m0 to m100: only the newest 100 stay, so m0 is dropped.
        for (i in 0..100) printer("m$i")
        // Logging m50 again moves it to the top rather than adding a second copy.
        printer("m50")
        val log = viewModel.printArr.value
        assertEquals(100, log.size)
        assertEquals(listOf("m50", "m100", "m99"), log.take(3))
        assertEquals("m1", log.last())
        assertEquals(1, log.count { it == "m50" })
    }
}
