/*
 * Imports text files the ways a user can: the file picker, the activity's uriFlow and an open-with
 * intent. It checks the chapters split from the text, GBK decoding, refusal of unreadable bytes,
 * and refusal of a duplicate book name. chapterNames reads a book's chapter names in index order
 * straight from the database.
 */
package com.example.bandReader

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.charset.Charset

class ImportBookTest : AppTest() {
    private fun chapterNames(name: String) = runBlocking {
        val book = viewModel.bookList.value.single { it.name == name }
        viewModel.appDatabase.chapterDao().getChapters(book.id).first().map { it.name }
    }

    @Test
    fun pickedFileIsListedWithItsChapters() {
        launch()
        activity.pickFile()
        // Catches the picker intent and answers it with the file, as the picker would.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val file = textFile("西游记.txt", "序言\n第一回 灵根孕育\n花果山\n第二回 悟彻菩提\n拜师\n".toByteArray())
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(file))
        waitFor { viewModel.bookList.value.isNotEmpty() }
        assertEquals(3, viewModel.bookList.value.single().chapters)
        // Text before the first heading becomes a chapter of its own, giving three chapters.
        assertEquals(listOf("序", "第一回 灵根孕育", "第二回 悟彻菩提"), chapterNames("西游记"))
        assertEquals("导入成功 快去同步吧~", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("西游记").assertIsDisplayed()
    }

    @Test
    fun gbkTextIsReadAndOtherBytesAreRefused() {
        launch()
        // Bytes encoded as GBK are still read correctly.
        activity.uriFlow.value = textFile("水浒.txt", "第一章 张天师\n内容".toByteArray(Charset.forName("GBK")))
        waitFor { viewModel.bookList.value.isNotEmpty() }
        assertEquals(listOf("第一章 张天师"), chapterNames("水浒"))

        // A file that cannot be read as text is refused with a toast and stores nothing.
        activity.uriFlow.value = textFile("坏.txt", byteArrayOf(-1, -1, -1, 0x41))
        waitFor { ShadowToast.getTextOfLatestToast() == "不支持的编码格式" }
        assertEquals(listOf("水浒"), FileUtils.getBooks(context).map { it.name })
    }

    @Test
    fun duplicateNameIsNotStored() {
        launch()
        importBook("三国", "没有章节的书")
        // A book with no headings becomes one chapter named after the book.
        assertEquals(listOf("三国"), chapterNames("三国"))
        // The same file name in another directory, so only the book name clashes.
        val other = File(context.cacheDir, "other/三国.txt").apply { parentFile!!.mkdirs(); writeText("第一章 别的") }
        activity.uriFlow.value = android.net.Uri.fromFile(other)
        waitFor { ShadowToast.getTextOfLatestToast() == "书名重复" }
        assertEquals(1, FileUtils.getBooks(context).size)
    }

    @Test
    fun openWithHandsTheFileToMainActivity() {
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(textFile("红楼梦.txt", "第一回 甄士隐".toByteArray()), "text/plain")
        // IntentActivity hands the viewed file on to MainActivity, which then imports it.
        val opener = Robolectric.buildActivity(IntentActivity::class.java, view).create().get()
        val handed = shadowOf(opener).nextStartedActivity
        assertEquals(MainActivity::class.java.name, handed.component!!.className)
        launch(handed)
        waitFor { viewModel.bookList.value.any { it.name == "红楼梦" } }
    }
}
