// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable.tasks;

import android.os.Handler;
import android.os.Looper;

/** The band's answer to one call. Listeners run later on the main thread, as a device answers. */
public final class Task<T> {
    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(error));
        return this;
    }
}
