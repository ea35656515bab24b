/*
 * Launches MainActivity under Robolectric and advances the main looper and the Compose clock
 * together, following any activity restart. It then paints every root window onto a bitmap the
 * size of the activity's decor view and saves it as a PNG.
 */
package com.example.bandReader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * Starts the app on its host, as the launcher would, and writes the screen to target/app.png.
 * Run with `mvn -q test -Dtest=StartApp`; the normal test run skips it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // With auto-advance off, Compose time moves only in the loop's 20 ms steps, in step with
        // the looper.
        compose.mainClock.autoAdvance = false
        lateinit var activity: Activity
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // 200 steps of 20 ms make 4000 ms of simulated time. The 5 ms sleeps add about one real
        // second, in which other threads can run.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.mainClock.advanceTimeBy(20)
            Thread.sleep(5)
            // A band that grants the app's permission restarts the activity, as on a phone.
            if (activity.isFinishing) {
                // Launches the intent the finishing activity started. Later steps and the drawing
                // then use the new activity.
                ActivityScenario.launch<MainActivity>(shadowOf(activity).nextStartedActivity).onActivity { activity = it }
            }
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Every window in order: the activity, then a dialog above it, centred.
        val windows = WindowManagerGlobal.getInstance()
        for (name in windows.viewRootNames) {
            val view = windows.getRootView(name)
            canvas.save()
            // A window the size of the screen is not shifted. A 600-pixel-wide dialog on a
            // 720-pixel screen moves right by (720 - 600) / 2 = 60, and restore undoes that shift
            // before the next window is drawn.
            canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        // The path is relative to the working directory, and the target folder must already exist
        // because writeBytes creates no parent folders.
        File("target/app.png").writeBytes(png.toByteArray())
    }
}
