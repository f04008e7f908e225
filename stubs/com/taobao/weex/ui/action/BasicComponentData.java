// Stand-in for the uni-app (Weex) runtime's description of a component in a page.
package com.taobao.weex.ui.action;

public class BasicComponentData {

    private String mRef;
    private String mComponentType;

    public BasicComponentData(String ref, String componentType) {
        this.mRef = ref;
        this.mComponentType = componentType;
    }
}
