/*
 * Wraps TalkingDataSDK behind TDManager through a lazily created singleton that stores the
 * activity given to init. Every event method funnels into onCustomEvent. Mission methods build a
 * one-entry map keyed by stage name, with the mission id as both event id and value. customEvent
 * turns a JSON list of key/value pairs into the map. init must run first, because each call passes
 * the stored activity.
 */
package com.briviro.channel.game.talkingdata;

import android.app.Activity;

import com.briviro.channel.game.callback.td.TDManager;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDManagerImpl implements TDManager {
	public Activity mActivity;
	private static volatile TDManagerImpl mInstance;

	public static TDManagerImpl getInstance() {
		if (mInstance == null) {
			synchronized (TDManagerImpl.class) {
				if (mInstance == null) {
					mInstance = new TDManagerImpl();
				}
			}
		}
		return mInstance;
	}

	@Override
	public void init(Activity mActivity, String appID, String channel) {
		this.mActivity = mActivity;
		TalkingDataSDK.init(mActivity, appID, channel, "td");
	}

	public String getPlayerId() {
		return TalkingDataSDK.getDeviceId(mActivity);
	}

	public void missionBegin(final String missionId) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("LevelBegin", missionId);
		onCustomEvent(missionId, data);
	}

	public void missionComplete(final String missionId) {
		// Only completion also records a level pass, using the TalkingData device id as the player
		// id.
		TalkingDataSDK.onLevelPass(TalkingDataSDK.getDeviceId(mActivity), missionId);

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("LevelComplete", missionId);
		onCustomEvent(missionId, data);
	}

	public void missionFail(final String missionId, final String failInfo) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("LevelFail", missionId);
		onCustomEvent(missionId, data);
	}

	public void customEvent(final String eventId, final String eventJson) {

		try {
			HashMap<String, Object> params = new HashMap<>();
			// For example, {"eventData":[{"key":"a","value":"1"}]} becomes {a=1}. Missing key or
			// value fields become empty strings, and a repeated key keeps its last value. Invalid
			// JSON or a missing eventData array throws, which is caught and printed, and then no
			// event is sent.
			JSONObject obj = new JSONObject(eventJson);
			JSONArray jsonArray = obj.optJSONArray("eventData");
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject item = jsonArray.getJSONObject(i);
				String key = item.optString("key");
				String value = item.optString("value");
				params.put(key, value);
			}
			onCustomEvent(eventId, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void onCustomEvent(String eventId, HashMap<String, Object> data) {
		// Every event is sent with a numeric value of 0.0.
		TalkingDataSDK.onEvent(mActivity, eventId, 0.0, data);
	}
}
