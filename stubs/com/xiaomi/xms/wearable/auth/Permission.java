// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable.auth;

public enum Permission {
    DEVICE_MANAGER,
    NOTIFY
}
