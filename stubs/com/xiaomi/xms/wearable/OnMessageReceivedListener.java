// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable;

public interface OnMessageReceivedListener {
    void onMessageReceived(String nodeId, byte[] message);
}
