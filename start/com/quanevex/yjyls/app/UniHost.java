/*
 * Does the uni-app host's work in Robolectric runs. createComponent finds a component by name in
 * the app's plugin config, builds it by reflection and sets its view as the Activity's content.
 * call then invokes its @JSMethod methods by name and runs the main looper until it is idle, so
 * answers are in place when call returns.
 */
package com.quanevex.yjyls.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * The uni-app host's part, and no more: it creates the component that dcloud_uniplugins.json
 * registers, shows its view, and calls its @JSMethod methods by name as a page's script does.
 */
public class UniHost {

    /**
     * 创建已注册的组件, 并显示其视图
     * @param activity
     * @param name
     * @return
     */
    public static WXComponent createComponent(Activity activity, String name) throws Exception {
        JSONObject config;
        // The config is read from the app's assets; if the file is absent, open throws.
        try (InputStream in = activity.getAssets().open("dcloud_uniplugins.json")) {
            config = JSON.parseObject(in, JSONObject.class);
        }
        for (Object group : config.getJSONArray("nativePlugins")) {
            for (Object item : ((JSONObject) group).getJSONArray("plugins")) {
                JSONObject plugin = (JSONObject) item;
                // Only entries of type component with a matching name count, and the first match
                // in file order is built.
                if (!"component".equals(plugin.getString("type")) || !name.equals(plugin.getString("name"))) continue;
                // The plugin class needs a public constructor taking (WXSDKInstance, WXVContainer,
                // BasicComponentData). It gets a null parent and the ref "1".
                WXComponent component = (WXComponent) Class.forName(plugin.getString("class"))
                        .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                        .newInstance(new WXSDKInstance(activity), null, new BasicComponentData("1", name));
                // createView builds the view once through initComponentHostView, before any script
                // call reaches the component.
                activity.setContentView(component.createView());
                return component;
            }
        }
        // No group held a component plugin of this name.
        throw new ClassNotFoundException("no component plugin " + name);
    }

    /**
     * 按方法名调用组件的JS方法, 然后让UI线程运行
     * @param component
     * @param method
     * @param args
     * @param callback
     */
    public static void call(WXComponent component, String method, JSONObject args, JSCallback callback) throws Exception {
        // getMethods lists only public methods, inherited ones included. The first one with this
        // name and @JSMethod is invoked with exactly (args, callback), so it must take those two
        // parameters.
        for (Method candidate : component.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(JSMethod.class)) {
                candidate.invoke(component, args, callback);
                // Running the main looper until idle lets work the method posts to the UI thread,
                // and the answers that work gives, finish before call returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No public @JSMethod has this name.
        throw new NoSuchMethodException(method);
    }
}
