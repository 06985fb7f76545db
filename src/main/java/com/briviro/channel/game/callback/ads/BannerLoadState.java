/*
 * Callback pair an ad implementation uses to report banner load success and user close.
 */
package com.briviro.channel.game.callback.ads;

public interface BannerLoadState {
    void loadSuccess();
    void userClose();
}
