/*
 * Process-wide state shared by the screens: the settings DataStore and its config key, two Compose
 * flags, and the picked cover.
 */
package com.example.bandReader

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.MutableStateFlow

/** The stored AppConfig, as JSON. */
val APP_CONFIG = stringPreferencesKey("app_config")

/**
 * The delegate yields one DataStore per process for this file name, so every Context reaches the
 * same store.
 */
val Context.dataStore by preferencesDataStore(name = "settings")

/** Shows the first-start notice on the home screen. */
val openDialog = mutableStateOf(false)

/** Shows the log panel above the screens. */
val printState = mutableStateOf(false)

/** The cover picked in the edit dialog. */
val coverBitmapFlow = MutableStateFlow<Bitmap?>(null)
