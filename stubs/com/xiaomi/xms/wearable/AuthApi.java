// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.Arrays;

public final class AuthApi {
    public Task<Boolean> checkPermission(String nodeId, Permission permission) {
        return new Task<>(StandInBand.granted.contains(permission), StandInBand.refusal());
    }

    /** The band grants what is asked and remembers it while the process lives. */
    public Task<Permission[]> requestPermission(String nodeId, Permission... permissions) {
        Exception refused = StandInBand.refusal();
        if (refused == null) StandInBand.granted.addAll(Arrays.asList(permissions));
        return new Task<>(permissions, refused);
    }
}
