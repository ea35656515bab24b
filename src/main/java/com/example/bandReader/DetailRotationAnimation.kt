/*
 * Rotates the refresh icon while the sync status shows its in-progress label. An Animatable drives
 * the spin, and each frame is copied into the MutableFloatState that the icon reads. The call
 * suspends for as long as the animation runs.
 */
package com.example.bandReader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import com.example.bandReader.data.SyncStatus

// Spins the refresh icon endlessly while a sync is in progress
suspend fun detailRotationAnimation(syncState:State<SyncStatus>, rotation:Animatable<Float,AnimationVector1D>, rotationAngle: MutableFloatState){
    // Any other status label returns at once and leaves the angle where it is.
    if (syncState.value.str == "同步中") {
        // The target is fixed when the call starts. If the angle is 90, the target is 450, and
        // each one-second linear pass restarts from the start value. infiniteRepeatable keeps
        // animateTo suspended until its coroutine is cancelled.
        rotation.animateTo(
            targetValue = rotationAngle.floatValue + 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000,
                    delayMillis = 0,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ),
            block = {
                rotationAngle.floatValue = value
            })
    }

}
