// Stand-in for the uni-app (Weex) runtime's callback into a page's script.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Answers once; the callback is spent after it. */
    void invoke(Object data);

    /** Answers and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
