// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable;

public final class Node {
    public final String id;
    public final String name;

    public Node(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
