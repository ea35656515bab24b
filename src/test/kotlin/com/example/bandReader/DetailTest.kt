/*
 * Opens an imported book on its chapter screen and checks the chapters listed, their unsynced
 * labels, the back action and the back-to-top bar.
 */
package com.example.bandReader

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Assert.assertEquals
import org.junit.Test

class DetailTest : AppTest() {
    @Test
    fun bookOpensToItsChaptersAndBackReturnsHome() {
        openBook("三章", "第一章 甲\n一\n第二章 乙\n二\n第三章 丙\n三\n")
        waitFor { shown("第三章 丙") == 1 }
        assertEquals(listOf(1, 1), listOf(shown("第一章 甲"), shown("第二章 乙")))
        // Every one of the three chapters shows the unsynced label.
        assertEquals(3, shown("未同步"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shown("导入") == 1 }
    }

    @Test
    fun backToTopBarShowsAfterScrollAndScrollsUp() {
        openBook("长篇", (1..40).joinToString("\n") { "第${it}章 标题$it\n正文" })
        assertEquals(0, shown("回到顶部"))
        // Scrolls the chapter list down to item 20, which brings up the bar.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        waitFor { shown("回到顶部") == 1 }
        compose.onNodeWithText("回到顶部").performClick()
        // Tapping the bar scrolls back to the first chapter and hides the bar again.
        waitFor { shown("第1章 标题1") == 1 && shown("回到顶部") == 0 }
    }
}
