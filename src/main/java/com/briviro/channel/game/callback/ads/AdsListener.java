package com.briviro.channel.game.callback.ads;

/**
 * 广告相关回调类
 */
public interface AdsListener {

    /**
     * 动态Banner广告加载失败回调
     */
    public void bannerLoadFail();

    /**
     * 插屏广告加载失败回调
     */
    public void interstitialLoadFail();

    /**
     * 全屏广告加载失败回调
     */
    public void fullScreenLoadFail();

    /**
     * 激励广告加载失败回调
     */
    public void rewardedLoadFail();

    /**
     * 广告准备就绪后调用
     */
    public void onAdLoadReady(AdsType adsType);

    /**
     * 广告展示时调用
     */
    public void onAdShow(AdsType adsType);

    /**
     * 激励广告观看完毕时发放奖励
     */
    public void grantReward(int reward);

    /**
     * 广告关闭时调用
     */
    public void onAdClose(AdsType adsType);

    /**
     * 广告被点击时调用
     */
    public void onAdClicked(AdsType adsType);

    /**
     * 激励视频播放完毕的回调
     */
    public void onRewardedCompleted(AdsType adsType);

    /**
     * 全屏视频播放完毕的回调
     */
    public void onFullScreenCompleted(AdsType adsType);

    /**
     * 广告跳过时调用
     */
    public void onAdsSkipped(AdsType adsType);
}
