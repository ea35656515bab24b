/*
 * Wraps a pickFile callback as a zero-argument function; each invoke runs it once.
 */
package com.example.bandReader

class HomePickFileClick(private val pickFile: () -> Unit) : () -> Unit {
    override fun invoke() {
        pickFile()
    }

}
