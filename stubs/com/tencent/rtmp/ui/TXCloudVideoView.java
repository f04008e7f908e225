// Stand-in for the Tencent TRTC SDK's video view; the stand-in cloud shows a placeholder for the video in it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }
}
