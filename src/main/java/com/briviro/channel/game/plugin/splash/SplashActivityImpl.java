/*
 * Full-screen activity that, when it is the root of its task, builds a splash sequence from
 * orientation-matched asset images and numbered drawables and plays it once on the first resume,
 * calling the subclass's onSplashStop at the end. When it is not the task root it clears
 * GameActivity.isAndroidSplashBug and finishes without building anything. Subclasses supply the
 * background colour and onSplashStop; every splash draws into the one shared layout and image
 * view.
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

import com.briviro.channel.game.plugin.GameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SplashActivityImpl extends Activity {
    protected RelativeLayout mLayout;
    protected ImageView mImageView;
    protected DTSplashSequence mSplashSequence = new DTSplashSequence();
    /**
     * Guards against starting the sequence again on a later resume.
     */
    private boolean mSplashStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // A non-root instance, e.g. one started into a task that already has activities,
            // finishes in onCreate; returning here keeps the window setup and sequence from being
            // built.
            if (!isTaskRoot()) {
                System.out.println("yeoo--------SplashActivityImpl isTaskRoot");
                GameActivity.isAndroidSplashBug = false;
                finish();
                return;
            }
            // Must precede setContentView, which loadImag calls last.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mLayout = new RelativeLayout(this);
            // Hidden at first; DTBaseImageSplash hides it again after each splash animation ends.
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
                System.out.println("yeoo--------SplashActivityImpl try1");
                assetsList = getAssets().list("dtsdk/dt_splash_image");
                for (String assetName : assetsList) {
                    // Names are matched with contains; the landscape test comes first, so a name
                    // holding both strings is landscape only.
                    if (assetName.contains("horizontalx_img")) {
                        horizontalImgList.add(assetName);
                    } else if (assetName.contains("vertical_img")) {
                        verticalImgList.add(assetName);
                    }
                }
            } catch (IOException e) {
                System.out.println("yeoo--------SplashActivityImpl exception");
                e.printStackTrace();
                // Listing failed: no splash is queued and onSplashStop runs at once, before any
                // content view is set.
                onSplashStop();
                return;
            }
            System.out.println("yeoo--------SplashActivityImpl 222");
            Arrays.sort(assetsList);
            int index = assetsList.length;

            Object[] horizontalImgObjList = horizontalImgList.toArray();
            Object[] verticalImgObjList = verticalImgList.toArray();
            // Sorting fixes play order by string comparison, e.g. vertical_img_1 before
            // vertical_img_2.
            Arrays.sort(horizontalImgObjList);
            Arrays.sort(verticalImgObjList);

            // 根据屏幕的方向显示相应的图片资源
            int orientation = getResources().getConfiguration().orientation;
            // Any orientation but landscape, including undefined, uses the vertical list.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                loadImag(horizontalImgObjList, index, "dt_splash_image_", params);
            } else {
                loadImag(verticalImgObjList, index, "dt_splash_image_", params);
            }

    }



    @Override
    protected void onResume() {
        super.onResume();
            // Starts on the first resume only; a later resume lets the sequence run on.
            if (mSplashStarted) {
                return;
            }
            mSplashStarted = true;
            // The listener runs after the last splash, or at once if none was queued.
            mSplashSequence.show(this, new DTSplashListener() {
                @Override
                public void onFinish() {
                    onSplashStop();
                }
            });
    }

    /**
     * Example: with three asset images, drawables dt_splash_image_3, _4 and onward are queued up
     * to the first missing name; _0 to _2 are never tried.
     */
    public void loadImag(Object[] imgObjList, int index, String resourceIdPrefix, RelativeLayout.LayoutParams params) {
        // An empty list adds no asset splash; the sequence then ends at once when it is shown.
        for (int i = 0; i < imgObjList.length; i++) {
            mSplashSequence.add(new DTAssetSplash(mLayout, mImageView, "dtsdk/dt_splash_image" + "/" + imgObjList[i]));
        }

        // drawable resources are numbered on from the count of asset images
        int resourceIndex = imgObjList.length;
        while (true) {
            // getIdentifier yields 0 for a missing drawable, ending the loop.
            int resourceId = getResources().getIdentifier(resourceIdPrefix + resourceIndex++, "drawable",getPackageName());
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
