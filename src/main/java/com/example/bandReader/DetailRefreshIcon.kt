/*
 * Draws the refresh icon turned by the angle held in a shared MutableFloatState, which the
 * rotation animation writes frame by frame.
 */
package com.example.bandReader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

@Composable
fun DetailRefreshIcon(rotationAngle:MutableFloatState){
    // The angle is read during composition, so each new floatValue recomposes the icon at the new
    // rotation.
    Icon(
        imageVector = Icons.Filled.Refresh,
        contentDescription = "Localized Description",
        modifier = Modifier
            .rotate(rotationAngle.floatValue)
    )

}
