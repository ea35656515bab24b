// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
// Kotlin, so that its tasks are Task<Void?>, the type of the app's success callbacks.
package com.xiaomi.xms.wearable

import com.xiaomi.xms.wearable.tasks.Task

class MessageApi {
    /** The band keeps every message it accepts, as text. */
    fun sendMessage(nodeId: String, message: ByteArray): Task<Void?> {
        val refused = StandInBand.refusal()
        if (refused == null) StandInBand.received.add(String(message))
        return Task(null, refused)
    }

    fun addListener(nodeId: String, listener: OnMessageReceivedListener): Task<Void?> {
        val refused = StandInBand.refusal()
        if (refused == null) StandInBand.listeners.add(listener)
        return Task(null, refused)
    }
}
