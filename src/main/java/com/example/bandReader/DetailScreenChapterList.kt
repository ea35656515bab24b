/*
 * Builds the content lambda for a lazy list, with one row per chapter showing its name and its
 * sync status.
 */
package com.example.bandReader

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.bandReader.data.Chapter
import com.example.bandReader.ui.theme.blueGray80

/** Lists each chapter's name and whether it is synced. */
fun DetailScreenChapterList(chaptersState: State<List<Chapter>>): LazyListScope.() -> Unit = {
    items(chaptersState.value) { chapter ->
        Row(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
            // weight(1f) gives the name all the width left after the status text, so a long name
            // wraps instead of pushing the status off the row.
            Text(chapter.name, Modifier.weight(1f))
            Text(if (chapter.sync) "已同步" else "未同步", color = blueGray80)
        }
    }
}
