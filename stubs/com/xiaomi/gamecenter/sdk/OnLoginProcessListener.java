/*
 * Stand-in for the Xiaomi game-center SDK, which can't be had here: only the members
 * SDKManagerImpl calls. See MiCommplatform for how login and exit answer.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
