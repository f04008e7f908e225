// Stand-in for the Tencent TRTC SDK's beauty manager: it keeps the settings it is given.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

/**
 * Each setter only stores its value; the SDK applies these effects to the captured camera picture.
 */
public class TXBeautyManager {

    private int mBeautyStyle;
    private float mBeautyLevel;
    private float mWhitenessLevel;
    private float mRuddyLevel;
    private boolean mSharpnessEnhancement;
    private Bitmap mFilter;
    private float mFilterStrength;

    public void setBeautyStyle(int beautyStyle) {
        this.mBeautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.mBeautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.mWhitenessLevel = whitenessLevel;
    }

    public void setRuddyLevel(float ruddyLevel) {
        this.mRuddyLevel = ruddyLevel;
    }

    public void enableSharpnessEnhancement(boolean enable) {
        this.mSharpnessEnhancement = enable;
    }

    public void setFilter(Bitmap image) {
        this.mFilter = image;
    }

    public void setFilterStrength(float strength) {
        this.mFilterStrength = strength;
    }
}
