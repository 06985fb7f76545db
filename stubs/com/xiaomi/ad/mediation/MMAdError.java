/*
 * Stand-in for the Xiaomi ad mediation SDK, which can't be had here: only the types and members
 * AdManagerImpl uses. See MMAdBanner for how loads and shows behave.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** Reported for a load asked with no ad unit id. */
    public static final int ERROR_NO_UNIT_ID = -100;

    /** Reported for a show on an activity that is finishing. */
    public static final int ERROR_NOT_SHOWN = -101;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
