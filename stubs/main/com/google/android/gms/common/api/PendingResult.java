// Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api.PendingResult):
// the stand-in's calls are done at once, so the callback gets the result when it is set.
package com.google.android.gms.common.api;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
