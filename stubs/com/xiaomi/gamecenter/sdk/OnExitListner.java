/*
 * Stand-in for the Xiaomi game-center SDK, which can't be had here: only the members
 * SDKManagerImpl calls. See MiCommplatform for how login and exit answer.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
