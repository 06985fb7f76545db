/*
 * Contract for the TD reporting plugin: init with app and channel IDs, report mission begin,
 * completion or failure and custom events with a JSON string, and return a player ID.
 */
package com.briviro.channel.game.callback.td;

import android.app.Activity;

/**
 * TD 数据上报
 */
public interface TDManager {

    public void init(Activity mActivity, String appID, String channelID);

    public String getPlayerId();

    public void missionBegin(String missionId);

    public void missionComplete(String missionId);

    public void missionFail(String missionId, String cause);

    public void customEvent(String eventId, String eventJson);

}
