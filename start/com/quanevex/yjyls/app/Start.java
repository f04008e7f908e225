package com.quanevex.yjyls.app;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garviren.sdktoken.LicenceServer;
import com.garviren.tencenttrtc.RYTrtcUtils;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: the app under Robolectric (the Android host). It opens an Activity with the RYTrtc
 * component in it, points the licence client at the licence-server stand-in, then plays the calls
 * file named by -Dcalls: one "method {json}" a line, as the page's script calls. Every answer, and
 * every later event on a kept-alive callback, is printed as one line: the method and the JSON. As a
 * script keeps what it is answered, ${name} in a line stands for the latest text answered under name
 * (a subCloudId, say).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXComponent component = UniHost.createComponent(activity, "RYTrtc");
        LicenceServer server = new LicenceServer();
        System.setProperty(RYTrtcUtils.SERVER_PROPERTY, server.start());
        Map<String, String> answered = new HashMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, String> entry : answered.entrySet()) {
                    line = line.replace("${" + entry.getKey() + "}", entry.getValue());
                }
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                int space = line.indexOf(' ');
                String method = space < 0 ? line : line.substring(0, space);
                JSONObject args = space < 0 ? new JSONObject() : JSON.parseObject(line.substring(space + 1));
                JSCallback callback = new JSCallback() {
                    @Override
                    public void invoke(Object data) {
                        System.out.println(method + " " + JSON.toJSONString(data));
                        for (Map.Entry<String, Object> entry : ((JSONObject) data).entrySet()) {
                            if (entry.getValue() instanceof String) answered.put(entry.getKey(), (String) entry.getValue());
                        }
                    }

                    @Override
                    public void invokeAndKeepAlive(Object data) {
                        this.invoke(data);
                    }
                };
                try {
                    UniHost.call(component, method, args, callback);
                } catch (Exception e) {
                    System.out.println(method + " failed: " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        } finally {
            server.stop();
        }
    }
}
