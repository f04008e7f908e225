// Stand-in for the uni-app (Weex) runtime's page instance: it only carries the page's Context.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {

    private Context mContext;

    public WXSDKInstance(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }
}
