/*
 * Shows the current sync status label, centred, with 3dp of bottom padding.
 */
package com.example.bandReader

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.bandReader.data.SyncStatus

@Composable
fun DetailSyncStatusText(syncState: State<SyncStatus>){
    // The label is read from State, so the text recomposes whenever the status changes.
    Text(
        text = syncState.value.str,
        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 3.dp),
        textAlign = TextAlign.Center
    )
}
