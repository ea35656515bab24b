/*
 * Holds the app's shared colors and wraps content in a Material 3 theme built from the default
 * light color scheme, so dark or dynamic colors are never used.
 */
package com.example.bandReader.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val bgColor = Color(0xFFE3E8EE)
val blueGray80 = Color(0xFF37474F)
val itemColor = Color(0xFFF1F4F8)

@Composable
fun BandReaderTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(), content = content)
}
