/*
 * Forwards a file opened with or shared to the app on to MainActivity, then closes itself whether
 * or not a uri arrived.
 */
package com.example.bandReader

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import dagger.hilt.android.AndroidEntryPoint

/**
 * The "open with" and share target for text files: hands the file's uri to MainActivity.
 */
@AndroidEntryPoint
class IntentActivity : Hilt_IntentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // data is tried first, then the EXTRA_STREAM extra that share intents use.
        val uri = intent.data ?: IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
        if (uri != null) {
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity through onNewIntent instead
            // of stacking a new one, and the grant lets it read the uri.
            startActivity(
                Intent(this, MainActivity::class.java).setData(uri)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
        finish()
    }
}
