/*
 * Gives every UI test the same harness: a compose rule on a manual clock, the running MainActivity
 * and its view model, and helpers to launch, advance time, wait, write files and import or open
 * books. Setup runs before each test, resets StandInBand and the shared top-level flows, and
 * stores a config past the first start. Tests call launch first, then importBook or openBook,
 * which feed the activity's uriFlow and wait on view-model state.
 */
package com.example.bandReader

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.bandReader.data.AppConfig
import com.xiaomi.xms.wearable.StandInBand
import com.xiaomi.xms.wearable.Wearable
import com.xiaomi.xms.wearable.auth.Permission
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Runs the app as a user would: a known band that has granted the app's permission, settings past
 * the first start, and helpers that let the app, the band and background threads run.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var activity: MainActivity
    val viewModel get() = activity.mainViewModel

    @Before
    fun meetBand() {
        // Compose time moves only in step, in lockstep with the main looper.
        compose.mainClock.autoAdvance = false
        StandInBand.reset()
        // Grants the permission before launch, so the app finds it already given.
        Wearable.getAuthApi(context).requestPermission("", Permission.DEVICE_MANAGER, Permission.NOTIFY)
        // These flows are top-level and outlive each test's activity, so they are reset here.
        openDialog.value = false
        printState.value = false
        // firstStart false keeps the first-start notice from opening.
        storeConfig(Json.encodeToString(AppConfig(boost = false, firstStart = false)))
    }

    /**
     * Null removes the stored config, as on a fresh install.
     */
    fun storeConfig(text: String?) = runBlocking {
        context.dataStore.edit { if (text == null) it.remove(APP_CONFIG) else it[APP_CONFIG] = text }
    }

    fun launch(intent: Intent = Intent(context, MainActivity::class.java)): MainActivity {
        ActivityScenario.launch<MainActivity>(intent).onActivity { activity = it }
        // 20 steps give startup 400 ms of both clocks.
        repeat(20) { step() }
        return activity
    }

    /** 20 ms for the app and the band: the looper's clock and the compose clock. */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        compose.mainClock.advanceTimeBy(20)
    }

    /** Lets the app, the band and background threads run until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // Ten seconds of wall time before the test fails.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            step()
            // step only drives the main looper; the sleep gives background threads such as Room's
            // time to finish.
            Thread.sleep(5)
        }
    }

    /** How many nodes show exactly this text. */
    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * Writes the bytes to a file in the cache directory and returns its file Uri.
     */
    fun textFile(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    /** Imports a book through the picker's path and waits until it is listed. */
    fun importBook(name: String, text: String) {
        // Feeds the file in as the picker's result would.
        activity.uriFlow.value = textFile("$name.txt", text.toByteArray())
        waitFor { viewModel.bookList.value.any { it.name == name } }
    }

    /** Imports a book, taps its card and waits until its chapters are loaded. */
    fun openBook(name: String, text: String) {
        launch()
        importBook(name, text)
        compose.onNodeWithText(name).performClick()
        // Waits for the chapters of the tapped book to finish loading.
        waitFor { !viewModel.chapterLoading.value }
    }
}
