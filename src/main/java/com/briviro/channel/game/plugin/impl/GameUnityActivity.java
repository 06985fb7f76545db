/*
 * Hosts a UnityPlayer inside the aiya_unity_activity layout and forwards the activity's lifecycle
 * and focus changes to it. onCreate attaches the player to unity_view and keeps rl in mRl for
 * subclasses. Resume, pause and window focus go straight to the player.
 */
package com.briviro.channel.game.plugin.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.briviro.channel.game.plugin.R;
import com.unity3d.player.UnityPlayer;

/**
 * Unity host activity: the player fills unity_view, and rl is the container the ads plugin puts
 * banners into.
 */
public class GameUnityActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    protected FrameLayout mRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.aiya_unity_activity);
        FrameLayout unityView = findViewById(R.id.unity_view);
        unityView.addView(mUnityPlayer);
        mRl = findViewById(R.id.rl);
        // Focus is requested only after the player has been added to the view tree.
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before super.onDestroy, while the activity is still alive.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
