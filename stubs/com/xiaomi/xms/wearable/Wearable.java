// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable;

import android.content.Context;

/** Entry point of the SDK; every api talks to the one StandInBand. */
public final class Wearable {
    private Wearable() {
    }

    public static NodeApi getNodeApi(Context context) {
        return new NodeApi();
    }

    public static MessageApi getMessageApi(Context context) {
        return new MessageApi();
    }

    public static AuthApi getAuthApi(Context context) {
        return new AuthApi();
    }
}
