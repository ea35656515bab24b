// Stand-in for the band's wearable SDK (not the maker's code): see README, "Band SDK stand-in".
package com.xiaomi.xms.wearable.tasks;

import android.os.Handler;
import android.os.Looper;

/** The band's answer to one call. Listeners run on the main thread a little later, as a device answers. */
public final class Task<T> {
    private static final long ANSWER_DELAY_MILLIS = 10;

    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onSuccess(result), ANSWER_DELAY_MILLIS);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onFailure(error), ANSWER_DELAY_MILLIS);
        return this;
    }
}
