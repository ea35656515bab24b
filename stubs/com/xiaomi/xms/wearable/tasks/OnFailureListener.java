// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
