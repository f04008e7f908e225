// Stand-in for the uni-app (Weex) runtime's base of a native component placed in a page.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXComponent {

    private WXSDKInstance mInstance;
    private WXVContainer mParent;
    private BasicComponentData mData;
    private View mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.mInstance = instance;
        this.mParent = parent;
        this.mData = data;
    }

    public Context getContext() {
        return this.mInstance.getContext();
    }

    protected abstract View initComponentHostView(Context context);

    /** The host calls this once to have the component's view made. */
    public View createView() {
        this.mHost = this.initComponentHostView(this.getContext());
        return this.mHost;
    }
}
