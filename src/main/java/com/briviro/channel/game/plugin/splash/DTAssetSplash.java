/*
 * Splash whose image is decoded from an app asset on an AsyncTask worker thread and set on the
 * image view in onPostExecute, which runs on the main thread; the outcome goes to the callback
 * DTBaseImageSplash supplies.
 */
package com.briviro.channel.game.plugin.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class  DTAssetSplash extends DTBaseImageSplash {

    private String assetImagePath;

    public DTAssetSplash(View mLayout, ImageView mImageView, String assetImagePath) {
        super(mLayout, mImageView);
        this.assetImagePath = assetImagePath;
    }


    @Override
    public void loadImage(final Activity activity,final ImageView imageView, final LoadSplashCallback loadSplashCallback) {
        new AsyncTask<String, Integer, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... strings) {

                Bitmap bit = null;
                try {
                    // assetImagePath is relative to the assets root, e.g.
                    // dtsdk/dt_splash_image/a.png; an IOException leaves bit null, and
                    // BitmapFactory also returns null for data it cannot decode.
                    InputStream inputStream = activity.getAssets().open(assetImagePath);
                    bit = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return bit;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Null means opening or decoding failed; onLoadFailed skips this splash without
                // animating it.
                if (bitmap == null) {
                    loadSplashCallback.onLoadFailed();
                } else {
                    imageView.setImageBitmap(bitmap);
                    loadSplashCallback.onLoadSuccess();

                }
            }
        }.execute(new String[0]);
    }
}
