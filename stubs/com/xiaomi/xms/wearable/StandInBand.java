// Stand-in for the band behind the wearable SDK (a device, not rebuilt): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.auth.Permission;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one band: it starts connected and without the app's permission, grants permission when asked,
 * accepts every message and keeps it, and answers nothing by itself. Only tests call the public
 * methods here.
 */
public final class StandInBand {
    static final Node NODE = new Node("stand-in-band", "Band (stand-in)");
    static volatile boolean connected = true;
    static final Set<Permission> granted = Collections.synchronizedSet(EnumSet.noneOf(Permission.class));
    static final List<String> received = new CopyOnWriteArrayList<>();
    static final List<OnMessageReceivedListener> listeners = new CopyOnWriteArrayList<>();
    private static int callsBeforeFailure = -1;

    private StandInBand() {
    }

    /** Back to a band just met: connected, nothing granted, received or listened to, no failures. */
    public static synchronized void reset() {
        connected = true;
        granted.clear();
        received.clear();
        listeners.clear();
        callsBeforeFailure = -1;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    /** The next {@code calls} calls succeed, every later one fails; a negative count fails none. */
    public static synchronized void failAfter(int calls) {
        callsBeforeFailure = calls;
    }

    /** The messages the band accepted, oldest first. */
    public static List<String> received() {
        return received;
    }

    /** The band sends text to the app's message listeners. */
    public static void deliver(String text) {
        for (OnMessageReceivedListener listener : listeners) {
            listener.onMessageReceived(NODE.id, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Counts one call to the band; returns why it refuses the call, or null when it answers. */
    static synchronized Exception refusal() {
        if (!connected) return new IllegalStateException("band not connected");
        if (callsBeforeFailure == 0) return new IllegalStateException("band refused the call");
        if (callsBeforeFailure > 0) callsBeforeFailure--;
        return null;
    }
}
