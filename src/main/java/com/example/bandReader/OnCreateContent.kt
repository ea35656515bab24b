/*
 * Builds the activity's Compose UI: a full-screen surface, padded clear of the system bars,
 * holding a text readout above a navigation host with "home" and "detail" routes. On each
 * composition it writes the nav controller into the activity and binds it to the activity's
 * lifecycle, so other activity code navigates through that shared field. The activity's URI flow
 * and the view model's flows are collected as state. The URI feeds the home screen, and the view
 * model's chapters feed the detail screen. Only the detail route has custom slide-and-fade
 * transitions.
 */
package com.example.bandReader

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

class OnCreateContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        val coroutineScope = rememberCoroutineScope()
        // rememberNavController keeps the same controller across recompositions, so this
        // assignment stores the same instance again rather than replacing it.
        activity.navController = rememberNavController()
        activity.navController.setLifecycleOwner(activity)
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .systemBarsPadding(),
            color = MaterialTheme.colorScheme.background
        ) {
            val context = LocalContext.current
            // Until the flow emits, the home screen receives Uri.EMPTY.
            val uriData =
                activity.uriFlow.collectAsState(Uri.EMPTY)
            // Collected only so that newly received data recomposes this screen
            activity.mainViewModel.receiveFlow.collectAsState()
            val printArr = activity.mainViewModel.printArr.collectAsState()
            val animations =
                remember {
                    // Remembered so the same transition pair is reused across recompositions;
                    // first is the enter transition and second is the exit transition.
                    mutableStateOf(
                        Pair(
                            fadeIn(tween(300, easing = LinearEasing)) +
                                    slideInHorizontally(tween(300, easing = EaseIn)) { it },
                            fadeOut(tween(300, easing = LinearEasing)) +
                                    slideOutHorizontally(tween(300, easing = EaseOut)) { it }
                        )
                    )
                }
            Column {
                AnimatedVisibility(visible = printState.value) {
                    Text(text = printArr.value.toString())
                }
                NavHost(
                    navController = activity.navController,
                    startDestination = "home"
                ) {
                    composable("home") {
                        activity.HomeScreen(context, coroutineScope, uriData.value)
                    }
                    // Detail enters from the right edge, starting at an offset equal to its full
                    // width, while fading in over 300 ms, and leaves toward the right the same
                    // way.
                    composable(
                        "detail",
                        enterTransition = { animations.value.first },
                        exitTransition = { animations.value.second }
                    ) {
                        activity.DetailScreen(activity.mainViewModel.chapters)
                    }
                }
            }
        }
    }
}
