// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.tasks.Task;

import java.util.Collections;
import java.util.List;

public final class NodeApi {
    public Task<List<Node>> getConnectedNodes() {
        List<Node> nodes = StandInBand.connected ? List.of(StandInBand.NODE) : Collections.emptyList();
        return new Task<>(nodes, null);
    }

    public Task<Void> launchWearApp(String nodeId, String uri) {
        return new Task<>(null, StandInBand.refusal());
    }
}
