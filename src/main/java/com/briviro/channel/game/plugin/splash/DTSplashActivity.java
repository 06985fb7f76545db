/*
 * Full-screen activity that builds a splash sequence and plays it once. onCreate lists the asset
 * folder, keeps the images matching the current orientation and sorts them, and loadImag queues
 * them followed by numbered drawable resources before setting the content view. onResume starts
 * playback on the first resume, and subclasses supply the background colour and onSplashStop, run
 * when the sequence ends. Every splash draws into the one shared layout and image view.
 */
package com.briviro.channel.game.plugin.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DTSplashActivity extends Activity {

    private static final String SPLASH_IMAGE_PATH = "dtsdk/dt_splash_image";
    private static final String SPLASH_IMAGE_PREFIX_LAND = "splash_horizontal";
    /**
     * Matched with contains, so the prefix may sit anywhere in an asset name.
     */
    private static final String SPLASH_IMAGE_PREFIX_PORT = "splash_vertical";
    protected RelativeLayout mLayout;
    protected ImageView mImageView;
    protected DTSplashSequence mSplashSequence = new DTSplashSequence();
    /**
     * Set on the first onResume so the sequence is never started twice.
     */
    private boolean mSplashStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which loadImag calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mLayout = new RelativeLayout(this);
        // Starts hidden; each splash animates this layout and DTBaseImageSplash hides it again
        // when its animation ends.
        mLayout.setVisibility(View.INVISIBLE);
        mLayout.setBackgroundColor(getBackgroundColor());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mImageView, linearParams);

        List<String> horizontalImgList = new ArrayList<>();
        List<String> verticalImgList = new ArrayList<>();
        String[] assetsList;
        try {
            assetsList = getAssets().list(SPLASH_IMAGE_PATH);
            for (String assetName : assetsList) {
                // Landscape is tested first, so a name holding both prefixes counts only as
                // landscape.
                if (assetName.contains(SPLASH_IMAGE_PREFIX_LAND)) {
                    horizontalImgList.add(assetName);
                } else if (assetName.contains(SPLASH_IMAGE_PREFIX_PORT)) {
                    verticalImgList.add(assetName);
                }
            }
        } catch (IOException e) {
            // Without a listing no splash is queued and onSplashStop runs at once, with no content
            // view set.
            onSplashStop();
            return;
        }

        Arrays.sort(assetsList);
        int index = assetsList.length;

        Object[] horizontalImgObjList = horizontalImgList.toArray();
        Object[] verticalImgObjList = verticalImgList.toArray();
        // String sort fixes play order, e.g. splash_vertical_1 before splash_vertical_2, though
        // splash_vertical_10 also sorts before _2.
        Arrays.sort(horizontalImgObjList);
        Arrays.sort(verticalImgObjList);

        // 根据屏幕的方向显示相应的图片资源
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, uses the portrait images.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loadImag(horizontalImgObjList, index, "dt_splash_image_", params);
        } else {
            loadImag(verticalImgObjList, index, "dt_splash_image_", params);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sequence starts on the first resume only; a later resume lets it run on.
        if (mSplashStarted) {
            return;
        }
        mSplashStarted = true;
        mSplashSequence.show(this, new DTSplashListener() {
            @Override
            public void onFinish() {
                onSplashStop();
            }
        });
    }

    /**
     * Worked example: with two asset images, drawables dt_splash_image_2, dt_splash_image_3 and so
     * on are queued until the first missing name; dt_splash_image_0 and _1 are never looked up.
     */
    public void loadImag(Object[] imgObjList, int index, String resourceIdPrefix, RelativeLayout.LayoutParams params) {
        // An empty list adds no asset splash; the sequence then ends at once when it is shown.
        for (int i = 0; i < imgObjList.length; i++) {
            mSplashSequence.add(new DTAssetSplash(mLayout, mImageView, SPLASH_IMAGE_PATH + "/" + imgObjList[i]));
        }

        // drawable resources are numbered on from the count of asset images
        int resourceIndex = imgObjList.length;
        while (true) {
            // getIdentifier returns 0 when no drawable has that name, which ends the loop.
            int resourceId = getResources().getIdentifier(resourceIdPrefix + resourceIndex++, "drawable", getPackageName());
            if (resourceId == 0) {
                break;
            }
            mSplashSequence.add(new DTResSplash(mLayout, mImageView, resourceId));
        }
        setContentView(mLayout, params);
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

}
