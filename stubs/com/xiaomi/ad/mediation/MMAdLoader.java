/*
 * Stand-in for the Xiaomi ad mediation SDK, which can't be had here: only the types and members
 * AdManagerImpl uses. See MMAdLoader for how loads behave.
 */
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the stand-in's loaders: a load answers later on the main thread, as a network load
 * would, with an ad for a non-empty unit id and an MMAdError otherwise.
 */
public abstract class MMAdLoader {
    private final String unitId;

    protected MMAdLoader(String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    protected void load(final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    result.onError(new MMAdError(MMAdError.ERROR_NO_UNIT_ID, "ad unit id is empty"));
                } else {
                    result.onLoaded();
                }
            }
        });
    }

    protected interface Result {
        void onLoaded();

        void onError(MMAdError error);
    }
}
