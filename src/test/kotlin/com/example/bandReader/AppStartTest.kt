/*
 * Launches the app and checks the home screen's title and import button, that the application is
 * MyApplication, and that MainActivity gets its view models through Hilt's factory.
 */
package com.example.bandReader

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTest() {
    @Test
    fun startsOnHomeScreenWithViewModelFromHilt() {
        launch()
        compose.onNodeWithText("手环阅读").assertIsDisplayed()
        compose.onNodeWithText("导入").assertIsDisplayed()
        assertTrue(activity.application is MyApplication)
        assertTrue(activity.defaultViewModelProviderFactory is HiltViewModelFactory)
        // The view model's injected application context is the very application object.
        assertSame(activity.application, viewModel.appContext)
    }
}
