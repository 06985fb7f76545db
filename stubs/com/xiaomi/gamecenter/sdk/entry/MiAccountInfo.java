/*
 * Stand-in for the Xiaomi game-center SDK, which can't be had here: only the members
 * SDKManagerImpl calls. See MiCommplatform for how login and exit answer.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
