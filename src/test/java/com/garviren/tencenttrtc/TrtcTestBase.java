package com.garviren.tencenttrtc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanevex.yjyls.app.UniHost;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** RYTrtc made as the start makes it (its registered class, on an Activity, its view shown), after init. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "hdpi")
public abstract class TrtcTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Activity activity;
    protected WXComponent trtc;
    /** The kept-alive callback of setTrtcListener. */
    protected final Answers events = new Answers();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trtc = UniHost.createComponent(activity, "RYTrtc");
        assertOk(call("init", "{docPath:'" + folder.getRoot() + "'}"));
        call("setTrtcListener", "{}", events);
    }

    @After
    public void tearDown() throws Exception {
        TRTCCloud.destroySharedInstance();
        ((Map<?, ?>) field(TRTCCloud.class, null, "sRooms")).clear();
        TRTCCloud.setLogListener(null);
        TRTCCloud.setLogDirPath(null);
        TRTCCloud.setLogLevel(TRTCCloudDef.TRTC_LOG_LEVEL_INFO);
        System.clearProperty(RYTrtcUtils.SERVER_PROPERTY);
    }

    /** Calls the method as the page's script does; returns the last answer, or null for none. */
    protected JSONObject call(String method, String json) throws Exception {
        return call(method, json, new Answers());
    }

    protected JSONObject call(String method, String json, Answers answers) throws Exception {
        UniHost.call(trtc, method, JSON.parseObject(json), answers);
        return answers.list.isEmpty() ? null : answers.list.get(answers.list.size() - 1);
    }

    /** Enters the main cloud (subCloudId null) or a sub-cloud into a room in the video call scene. */
    protected void enter(String subCloudId, String userId, int roomId) throws Exception {
        String sub = subCloudId == null ? "" : "subCloudId:'" + subCloudId + "',";
        assertOk(call("enterRoom", "{" + sub + "scene:0,params:{sdkAppId:1400000001,userId:'" + userId
                + "',roomId:" + roomId + ",userSig:'sig'}}"));
    }

    /** A sub-cloud with its own listener, in the room as userId. */
    protected String subUser(String userId, int roomId, Answers listener) throws Exception {
        String id = call("createSubCloud", "{}").getString("subCloudId");
        call("addSubCloudListener", "{subCloudId:'" + id + "'}", listener);
        enter(id, userId, roomId);
        return id;
    }

    protected TRTCCloud cloud() {
        return TRTCCloud.sharedInstance(activity);
    }

    /** What the SDK was left with: a field of the stand-in (or of RYTrtc). */
    @SuppressWarnings("unchecked")
    protected static <T> T state(Object target, String name) throws Exception {
        return (T) field(target.getClass(), target, name);
    }

    private static Object field(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    protected static void assertOk(JSONObject answer) {
        assertEquals(true, answer.get("status"));
    }

    protected static void assertCode(int code, String msg, JSONObject answer) {
        assertEquals(code, answer.getIntValue("code"));
        assertEquals(msg, answer.getString("msg"));
    }

    /** A JSCallback that keeps every answer. */
    protected static class Answers implements JSCallback {
        final List<JSONObject> list = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            list.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            list.add((JSONObject) data);
        }

        /** The events of that type, in order. */
        List<JSONObject> of(String eventType) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject answer : list) {
                if (eventType.equals(answer.getString("eventType"))) found.add(answer);
            }
            return found;
        }
    }
}
