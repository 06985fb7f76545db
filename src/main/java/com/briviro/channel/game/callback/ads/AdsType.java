/*
 * Holds a numeric ad-kind ID that AdsListener callbacks receive to tell which ad fired.
 */
package com.briviro.channel.game.callback.ads;

public class AdsType {

    private int adsTypeID;

    public int getAdsTypeID() {
        return adsTypeID;
    }

    public void setAdsTypeID(int adsTypeID) {
        this.adsTypeID = adsTypeID;
    }

    public String getAdsTypeName(){
        // IDs 1 to 5 map to banner, interstitial, full-screen, rewarded and splash names; any
        // other ID gives an empty string.
        switch (adsTypeID){
            case 1:
                return "横幅";
            case 2:
                return "插屏";
            case 3:
                return "全屏";
            case 4:
                return "激励";
            case 5:
                return "闪屏";
            default:
                return "";
        }
    }
}
