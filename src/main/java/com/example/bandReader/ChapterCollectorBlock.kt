/*
 * Builds a chapter-list flow body that returns at once without emitting.
 */
package com.example.bandReader

import com.example.bandReader.data.Chapter
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<Chapter>>.chapterCollectorBlock(){
    // Emits nothing.
}
