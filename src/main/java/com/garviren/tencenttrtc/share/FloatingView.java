/*
 * A plain View with only a context constructor, adding no behaviour.
 */
package com.garviren.tencenttrtc.share;

import android.content.Context;
import android.view.View;

/**
 * 屏幕分享时显示的悬浮视图
 */
public class FloatingView extends View {

    public FloatingView(Context context) {
        super(context);
    }
}
