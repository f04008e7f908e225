/*
 * Exposes TRTC video calling to JavaScript as a Weex component that drives one main TRTCCloud, any
 * number of sub clouds, the main cloud's device, beauty and audio-effect managers, and a native
 * container that holds the video views. init must run first. It builds the lookup maps, takes the
 * shared TRTCCloud and its managers, and records docPath and the isAuth flag that many methods
 * check before they do anything. A typical method reads keys from its JSON argument, maps integer
 * codes to SDK constants through RYTrtcDataModel, sends the call to the sub cloud named by
 * subCloudId or else to the main cloud, and replies through callbackSucc, callbackParam (code 110)
 * or callbackFail (code 911). Video views are TXCloudVideoView children of mContainer, placed by a
 * rect converted with dipToPix and kept in maps so that later update and stop calls can find and
 * remove them.
 */
package com.garviren.tencenttrtc;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garviren.tencenttrtc.share.FloatingView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RYTrtc extends WXComponent {

    /**
     * The shared main cloud taken in init. Every call without subCloudId goes to it, and destroy
     * sets it to null after releasing the shared instance.
     */
    private TRTCCloud mTRTCCloud;
    /**
     * Device manager of the main cloud. The camera, torch, zoom, focus, volume-type and
     * audio-route methods use it and never read subCloudId.
     */
    private TXDeviceManager mDeviceManager;
    /**
     * Main-cloud remote views keyed by userId. startRemoteView adds to it, and stopRemoteView and
     * stopAllRemoteView remove from it. init creates it and destroy sets it to null.
     */
    private Map<String, TXCloudVideoView> mRemoteViewList;
    /**
     * Local preview view of the main cloud. Each startLocalPreview without subCloudId replaces it,
     * and stopLocalPreview takes it out of mContainer.
     */
    private TXCloudVideoView mLocalView;
    /**
     * JS callback for main-cloud room events. setTrtcListener stores it and keeps it alive, and
     * removeTrtcListener sets it to null.
     */
    private JSCallback mTrtcListenCallback;
    /**
     * JS callback for SDK log lines. The log listener checks it for null on each event, so setting
     * it to null stops delivery at once.
     */
    private JSCallback mLogListenCallback;
    /**
     * Wrapper built by setTrtcListener. Its getListener() result is what is installed on the main
     * cloud, and its callback is mTrtcListenCallback.
     */
    private RYTrtcListener mTrtcListener;
    /**
     * Beauty manager of the main cloud. The beauty and filter methods use it only after isAuth is
     * true.
     */
    private TXBeautyManager mBeautyManager;
    /**
     * Audio-effect manager of the main cloud. It serves the ear-monitor, voice-effect and
     * background-music methods, all of which check isAuth first.
     */
    private TXAudioEffectManager mAudioEffectManager;
    /**
     * Floating view created by startScreenCapture when shareParams is present, then handed to the
     * SDK inside TRTCScreenShareParams.
     */
    private FloatingView mFloatingView;
    /**
     * RelativeLayout inside the inflated layout. Every TXCloudVideoView this class creates is
     * added here, positioned by left and top margins.
     */
    private RelativeLayout mContainer;
    /**
     * Base directory given to init. The file paths for audio and local recording are joined under
     * it.
     */
    private String docPath;
    /**
     * Singleton that turns the integer codes sent from JS into SDK constants and back. destroy
     * sets this reference to null.
     */
    private RYTrtcDataModel dataModel;
    /**
     * Sub clouds keyed by the random UUID string that createSubCloud returns as subCloudId.
     * destroySubCloud removes the entry.
     */
    private HashMap<String, TRTCCloud> mSubCloudList;
    /**
     * For each subCloudId, the remote views started on that sub cloud, keyed by userId.
     */
    private HashMap<String, HashMap<String, TXCloudVideoView>> mSubCloudRemoteViewList;
    /**
     * Local preview view per subCloudId, stored by startLocalPreview and looked up by
     * updateLocalView and stopLocalPreview.
     */
    private HashMap<String, TXCloudVideoView> mSubCloudLocalViewList;
    /**
     * Sub-cloud listener wrappers keyed by the listenerId UUID that addSubCloudListener returns.
     * An entry stays here until removeSubCloudListener is called with that id.
     */
    private HashMap<String, RYTrtcListener> mSubCloudListenerList;
    /**
     * Single callback shared by all music observers. Each observer reads this field when an event
     * fires, so replacing or clearing it affects every id at once.
     */
    private JSCallback mMusicListenCallback;
    private TXAudioEffectManager.TXMusicPlayObserver mMusicListener;
    /**
     * Log listener installed process-wide through the static TRTCCloud.setLogListener.
     */
    private TRTCCloudListener.TRTCLogListener mLogListener;
    /**
     * Stays false unless init's server check returns true. Many methods reply with code 110 and
     * stop when it is false.
     */
    private Boolean isAuth = false;
    private View mMainViewLayout;

    /**
     * Weex builds the component here. No SDK object exists until init is called from JS.
     */
    public RYTrtc(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    /**
     * 初始化view
     * @param context
     * @return
     */
    @Override
    protected View initComponentHostView(Context context) {
        // The inflated layout is both the host view returned to Weex and the holder of mContainer,
        // which must be found before any video view is added.
        mMainViewLayout = View.inflate(getContext(), R.layout.main, null);
        mContainer = mMainViewLayout.findViewById(R.id.container);
        return mMainViewLayout;
    }

    /**
     * 初始化sdk
     * @param info
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void init(JSONObject info, JSCallback callback) {
        // The permission request is asynchronous and its result is ignored here, so init continues
        // whether or not the user has granted anything yet.
        this.checkPermission();
        // Server auth runs only when isServerAuth is true and sdkAppId is present, and a missing
        // isServerAuth counts as false. For example, {isServerAuth:true} without sdkAppId leaves
        // isAuth false.
        if ((info.containsKey("isServerAuth") ? info.getBooleanValue("isServerAuth") : false) &&
                info.containsKey("sdkAppId")) {
            String packageName = getContext().getPackageName();
            int sdkAppId = info.getIntValue("sdkAppId");
            JSONObject params = new JSONObject();
            params.put("sdkAppId", sdkAppId);
            params.put("packageName", packageName);
            params.put("module", "trtc");
            // The boolean from RYTrtcUtils.checkAuth for this path, with sdkAppId, package name
            // and module, becomes isAuth for the rest of the session.
            isAuth = RYTrtcUtils.getInstance().checkAuth("/app/trtc/auth", params);
        } else {
            isAuth = false;
        }
        // The maps are made fresh on every init, so a second init forgets the sub-cloud ids and
        // views that were tracked before it.
        mSubCloudLocalViewList = new HashMap<String, TXCloudVideoView>();
        mRemoteViewList = new HashMap<String, TXCloudVideoView>();
        mSubCloudRemoteViewList = new HashMap<String, HashMap<String, TXCloudVideoView>>();
        mSubCloudListenerList = new HashMap<String, RYTrtcListener>();
        this.dataModel = RYTrtcDataModel.getInstance();
        this.mSubCloudList = new HashMap<String, TRTCCloud>();
        // The main cloud is the process-wide shared instance, and its three managers are read from
        // it once and cached in fields.
        this.mTRTCCloud = TRTCCloud.sharedInstance(getContext());
        this.mDeviceManager = mTRTCCloud.getDeviceManager();
        this.mBeautyManager = mTRTCCloud.getBeautyManager();
        this.mAudioEffectManager = mTRTCCloud.getAudioEffectManager();

        // docPath is checked only after the SDK objects are set up. A missing docPath still leaves
        // the cloud usable, but the reply is a failure with code 911 and docPath keeps its earlier
        // value.
        if (!info.containsKey("docPath")) {
            callbackFail(callback,"docPath参数为必填项, 必须为plus.io.convertLocalFileSystemURL('_doc')的系统路径");
            return;
        }
        this.docPath = info.getString("docPath");
        // The same path is given to the data model singleton, which the snapshot code uses when
        // saving images through jsImage.
        RYTrtcDataModel.getInstance().setPath(this.docPath);
        File file = new File(this.docPath);
        // The directory is created if absent. The mkdirs result is not checked, and success is
        // reported either way.
        if (!file.exists()) file.mkdirs();

        this.callbackSucc(callback);
    }

    /**
     * 设置监听
     * @param info
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setTrtcListener(JSONObject info, JSCallback callback) {
        // Any earlier callback is replaced. The wrapper is installed only on the main cloud, and
        // sub clouds get theirs through addSubCloudListener.
        mTrtcListenCallback = callback;
        mTrtcListener = new RYTrtcListener();
        mTrtcListener.setCallback(mTrtcListenCallback);
        TRTCCloudListener listener = mTrtcListener.getListener();
        this.mTRTCCloud.setListener(listener);

        JSONObject result = new JSONObject();
        result.put("status", true);
        // The status reply uses invokeAndKeepAlive so that the same JS callback can go on
        // receiving events from the wrapper afterwards.
        mTrtcListenCallback.invokeAndKeepAlive(result);
    }

    @JSMethod(uiThread = false)
    public void removeTrtcListener(JSONObject info, JSCallback callback) {
        if (mTrtcListenCallback != null) {
            mTrtcListenCallback = null;
        }
        // Clearing the SDK listener is what stops events. The callback and wrapper fields are
        // dropped only so nothing keeps them referenced.
        this.mTRTCCloud.setListener(null);
        mTrtcListener = null;

        this.callbackSucc(callback);
    }

    /**
     * 子房间设置监听
     * @param info
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void addSubCloudListener(JSONObject info, JSCallback callback) {
        // A reply with code 110 is the only effect when subCloudId is absent.
        if (!info.containsKey("subCloudId")) {
            this.callbackParam(callback, "subCloudId参数为必填");
            return;
        }
        String subCloudId = info.getString("subCloudId");
        // The id must be one returned by createSubCloud and not yet passed to destroySubCloud.
        // HashMap.get gives null for any other id.
        TRTCCloud subCloud = mSubCloudList.get(subCloudId);
        // Each call mints a new listenerId. The wrapper is stored under it, and the id is returned
        // to JS because removeSubCloudListener needs it.
        String reference = UUID.randomUUID().toString();
        RYTrtcListener listener = new RYTrtcListener();
        listener.setCallback(callback);
        TRTCCloudListener subCloudListener = listener.getListener();
        mSubCloudListenerList.put(reference, listener);

        // setListener replaces any listener already on this sub cloud, so only the latest call's
        // callback receives events, though earlier wrappers stay in the map until removed.
        subCloud.setListener(subCloudListener);

        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("listenerId", reference);
        // Kept alive like setTrtcListener, so this callback goes on to carry the sub cloud's
        // events.
        callback.invokeAndKeepAlive(result);
    }

    /**
     * 移除子房间监听
     * @param info
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void removeSubCloudListener(JSONObject info, JSCallback callback) {
        // Both ids are required even though the SDK listener is cleared per sub cloud, not per
        // listenerId.
        if (!info.containsKey("subCloudId") || !info.containsKey("listenerId")) {
            this.callbackParam(callback, "subCloudId和listenerId参数为必填");
            return;
        }

        String subCloudId = info.getString("subCloudId");
        TRTCCloud subCloud = mSubCloudList.get(subCloudId);

        String reference = info.getString("listenerId");
        // Removing by listenerId only drops the stored wrapper. An unknown listenerId is skipped
        // without error.
        if (mSubCloudListenerList.containsKey(reference)) {
            mSubCloudListenerList.remove(reference);
        }

        // The sub cloud's listener is cleared no matter which listenerId was given, which ends
        // events for every wrapper registered on it.
        subCloud.setListener(null);
        this.callbackSucc(callback);
    }

    /**
     * 销毁sdk
     * @param info
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void destroy(JSONObject info, JSCallback callback) {
        // After destroy, init must run again before any other method, because the cloud, the
        // managers, the data model and the remote-view map are all null.
        mRemoteViewList = null;
        this.dataModel = null;
        this.mDeviceManager = null;
        this.mBeautyManager = null;
        this.mAudioEffectManager = null;
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The shared instance is released first and the reference dropped after, so no later call
        // reaches a released cloud through this field.
        TRTCCloud.destroySharedInstance();
        this.mTRTCCloud = null;
        this.callbackSucc(callback);
    }

    /**
     * 进入房间
     * @param info
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void enterRoom(JSONObject info, JSCallback callback) {
        // Only the presence of scene and params is checked. fastjson's getIntValue reads a missing
        // sdkAppId or roomId as 0.
        if (!info.containsKey("scene") || !info.containsKey("params")) {
            this.callbackParam(callback, "scene和params参数为必填");
            return;
        }
        JSONObject params = info.getJSONObject("params");
        int sdkAppId = params.getIntValue("sdkAppId");
        String userId = params.getString("userId");
        int roomId = params.getIntValue("roomId");
        String userSig;
        // A userSig supplied from JS wins. Without it, one is fetched from the server, but only
        // when isAuth is true. authPath defaults to the path below unless params overrides it.
        if (params.containsKey("userSig")) {
            userSig = params.getString("userSig");
        } else {
            if (this.isAuth == false) {
                callbackParam(callback, "params中的userSig参数为必填");
                return;
            }
            String authPath = "/app/trtc/getusersig";
            if (params.containsKey("authPath")) {
                authPath = params.getString("authPath");
            }
            // RYTrtcUtils.getUserSig is given the chosen path and userId, and whatever string it
            // returns is used as the room signature.
            userSig = RYTrtcUtils.getInstance().getUserSig(authPath, userId);
        }
        TRTCCloudDef.TRTCParams enterParams = new TRTCCloudDef.TRTCParams();
        enterParams.sdkAppId = sdkAppId;
        enterParams.userId = userId;
        enterParams.roomId = roomId;
        enterParams.userSig = userSig;
        // Optional fields are copied only when present, so the SDK defaults of TRTCParams stay for
        // any key not sent.
        if (params.containsKey("streamId")) {
            enterParams.streamId = params.getString("streamId");
        }
        // strRoomId is checked after userSig has been resolved. With isAuth false, a caller who
        // supplied userSig and strRoomId is rejected here with code 110.
        if (params.containsKey("strRoomId")) {
            if (this.isAuth == false) {
                callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
                return;
            }
            enterParams.strRoomId = params.getString("strRoomId");
        }
        if (params.containsKey("role")) {
            int role = params.getIntValue("role");
            // The role goes through hyRoleType, which differs from the hyRole used by switchRole,
            // and its result is not checked for -1 here.
            enterParams.role = this.dataModel.hyRoleType(role);
        }
        if (params.containsKey("userDefineRecordId")) {
            enterParams.userDefineRecordId = params.getString("userDefineRecordId");
        }
        if (params.containsKey("privateMapKey")) {
            enterParams.privateMapKey = params.getString("privateMapKey");
        }
        if (params.containsKey("bussInfo")) {
            // JS sends the key as bussInfo, and it is stored into the SDK field businessInfo.
            enterParams.businessInfo = params.getString("bussInfo");
        }
        int scene = info.getIntValue("scene");
        int appScene = this.dataModel.hyAppScene(scene);
        // -1 marks a scene the data model does not map. No room is entered, and the call answers 110.
        if (appScene == -1) {
            this.callbackParam(callback, "scene取值非法");
            return;
        }
        // The subCloudId dispatch seen here recurs in most methods. With the key, the call goes to
        // that sub cloud; without it, to the main cloud.
        if (info.containsKey("subCloudId")) {
            String subCloudId = info.getString("subCloudId");
            TRTCCloud subCloud = mSubCloudList.get(subCloudId);
            subCloud.enterRoom(enterParams, appScene);
        } else {
            this.mTRTCCloud.enterRoom(enterParams, appScene);
        }
        // Success only means enterRoom was issued. This reply does not wait for the room to be
        // joined.
        this.callbackSucc(callback);
    }

    /**
     * 退出房间
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void exitRoom(JSONObject params, JSCallback callback) {
        // Same dispatch as enterRoom. Leaving the room does not remove any video view from
        // mContainer.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = mSubCloudList.get(subCloudId);
            subCloud.exitRoom();
        } else {
            this.mTRTCCloud.exitRoom();
        }
        this.callbackSucc(callback);
    }

    /**
     * 切换角色
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void switchRole(JSONObject params, JSCallback callback) {
        if (!params.containsKey("role")) {
            this.callbackParam(callback, "role参数为必填");
            return;
        }
        int argsRole = params.getIntValue("role");
        // hyRole maps the JS role code. -1 marks an unmapped role, and then nothing is switched
        // and the reply has code 110.
        int role = this.dataModel.hyRole(argsRole);
        if (role == -1) {
            this.callbackParam(callback, "role取值非法");
            return;
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = mSubCloudList.get(subCloudId);
            subCloud.switchRole(role);
        } else {
            this.mTRTCCloud.switchRole(role);
        }
        this.callbackSucc(callback);
    }

    /**
     * 切换房间
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void switchRoom(JSONObject params, JSCallback callback) {
        // Only roomId is required. A missing userSig or privateMapKey leaves those fields at their
        // SDK defaults.
        if (!params.containsKey("roomId")) {
            this.callbackParam(callback, "roomId不能同时为空");
            return;
        }
        int roomId = params.getIntValue("roomId");
        TRTCCloudDef.TRTCSwitchRoomConfig config = new TRTCCloudDef.TRTCSwitchRoomConfig();
        config.roomId = roomId;
        // A string room id needs isAuth, the same rule as in enterRoom. When it is refused, no
        // room switch happens.
        if (params.containsKey("strRoomId")) {
            if (isAuth == false) {
                callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
                return;
            }
            config.strRoomId = params.getString("strRoomId");
        }
        if (params.containsKey("userSig")) {
            config.userSig = params.getString("userSig");
        }
        if (params.containsKey("privateMapKey")) {
            config.privateMapKey = params.getString("privateMapKey");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = mSubCloudList.get(subCloudId);
            subCloud.switchRoom(config);
        } else {
            this.mTRTCCloud.switchRoom(config);
        }
        this.callbackSucc(callback);

    }

    /**
     * 请求其它房间的视频
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void connectOtherRoom(JSONObject params, JSCallback callback) {
        if (!params.containsKey("roomId") || !params.containsKey("userId")) {
            this.callbackParam(callback, "roomId和userId参数为必填");
            return;
        }
        int roomId = params.getIntValue("roomId");
        String userId = params.getString("userId");
        // The SDK method takes a JSON string, so roomId and userId are packed into a JSONObject
        // and passed as text, for example a text holding roomId 1234 and userId "u1".
        JSONObject para = new JSONObject();
        para.put("roomId", roomId);
        para.put("userId", userId);
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = mSubCloudList.get(subCloudId);
            subCloud.ConnectOtherRoom(para.toString());
        } else {
            this.mTRTCCloud.ConnectOtherRoom(para.toString());
        }
        this.callbackSucc(callback);
    }

    /**
     * 取消其它房间的视频请求
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void disconnectOtherRoom(JSONObject params, JSCallback callback) {
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = mSubCloudList.get(subCloudId);
            subCloud.DisconnectOtherRoom();
        } else {
            this.mTRTCCloud.DisconnectOtherRoom();
        }
        this.callbackSucc(callback);
    }

    /**
     * 设置默认流订阅模式
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setDefaultStreamRecvMode(JSONObject params, JSCallback callback) {
        // Both flags must be present. The mode is set on the cloud chosen by subCloudId.
        if (!params.containsKey("isAudioAuto") || !params.containsKey("isVideoAuto")) {
            this.callbackParam(callback, "isAudioAuto和isVideoAuto参数为必填");
            return;
        }
        Boolean audio = true;
        if (params.containsKey("isAudioAuto")) {
            audio = params.getBooleanValue("isAudioAuto");
        }
        Boolean video = true;
        if (params.containsKey("isVideoAuto")) {
            video = params.getBooleanValue("isVideoAuto");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = mSubCloudList.get(subCloudId);
            subCloud.setDefaultStreamRecvMode(audio, video);
        } else {
            this.mTRTCCloud.setDefaultStreamRecvMode(audio, video);
        }
        this.callbackSucc(callback);
    }

    /**
     * 创建子房间
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void createSubCloud(JSONObject params, JSCallback callback) {
        // The new sub cloud is created from the main cloud, so init must have run. Its id is a
        // random UUID string, returned once through a plain invoke.
        String reference = UUID.randomUUID().toString();
        TRTCCloud subCloud = this.mTRTCCloud.createSubCloud();
        this.mSubCloudList.put(reference, subCloud);
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("subCloudId", reference);
        callback.invoke(result);
    }

    /**
     * 销毁子房间
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void destroySubCloud(JSONObject params, JSCallback callback) {
        if (!params.containsKey("subCloudId")) {
            this.callbackParam(callback, "subCloudI带参数为必填");
            return;
        }
        String subCloudId = params.getString("subCloudId");
        // The entry is removed from the map before the SDK destroys the sub cloud, so the id is
        // unusable afterwards. Its view maps are not touched here.
        TRTCCloud subCloud = this.mSubCloudList.remove(subCloudId);
        this.mTRTCCloud.destroySubCloud(subCloud);
        this.callbackSucc(callback);
    }

    /**
     * 开始推流
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startPublishing(JSONObject params, JSCallback callback) {
        if (!params.containsKey("streamId")) {
            this.callbackParam(callback, "streamId参数为必填");
            return;
        }
        // streamId is required, and it is passed through as a string without mapping.
        String streamId =  params.getString("streamId");
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        // streamType defaults to 0 before mapping. An unmapped value gives -1, and publishing is
        // not started: the call answers 110.
        int streamType = this.dataModel.hyVideoStreamType(type);
        if (streamType == -1) {
            this.callbackParam(callback, "streamType取值非法");
            return;
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.startPublishing(streamId, streamType);
        } else {
            this.mTRTCCloud.startPublishing(streamId, streamType);
        }
        this.callbackSucc(callback);
    }

    /**
     * 停止推流
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void stopPublishing(JSONObject params, JSCallback callback) {
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.stopPublishing();
        } else {
            this.mTRTCCloud.stopPublishing();
        }
        this.callbackSucc(callback);
    }

    /**
     * 推流至腾讯云直播CDN
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startPublishCDNStream(JSONObject params, JSCallback callback) {
        if (!params.containsKey("appId") || !params.containsKey("bizId")
            || !params.containsKey("url")) {
            this.callbackParam(callback, "appId、bizId和url参数为必填");
            return;
        }
        // The three keys are required together. appId and bizId are read as ints and the url as a
        // string, and they fill TRTCPublishCDNParam.
        int appId = params.getIntValue("appId");
        int bizId = params.getIntValue("bizId");
        String url = params.getString("url");
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = appId;
        param.bizId = bizId;
        param.url = url;
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.startPublishCDNStream(param);
        } else {
            this.mTRTCCloud.startPublishCDNStream(param);
        }
        this.callbackSucc(callback);

    }

    @JSMethod(uiThread = false)
    public void stopPublishCDNStream(JSONObject params, JSCallback callback) {
        // Takes no parameters apart from the optional subCloudId.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);

            subCloud.stopPublishCDNStream();
        } else {
            this.mTRTCCloud.stopPublishCDNStream();
        }
        this.callbackSucc(callback);
    }

    /**
     * 设置混流参数
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setMixTranscodingConfig(JSONObject params, JSCallback callback) {
        // This method is gated on isAuth before any parameter is looked at.
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // This method reads the key as lowercase bizid, while startPublishCDNStream reads bizId.
        // Callers must send the spelling each method expects.
        if (!params.containsKey("appId") || !params.containsKey("bizid")) {
            this.callbackParam(callback, "appId和bizid参数为必填");
            return;
        }
        int appId = params.getIntValue("appId");
        int bizid = params.getIntValue("bizid");
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = appId;
        config.bizId = bizid;
        if (params.containsKey("mode")) {
            int mode = params.getIntValue("mode");
            // mode goes through hyTranscodingConfigMode, and the result is used without a -1
            // check.
            config.mode = this.dataModel.hyTranscodingConfigMode(mode);
        }
        // Each layout and encoding value is copied only when present, so an omitted key keeps the
        // TRTCTranscodingConfig default.
        if  (params.containsKey("videoWidth")) {
            config.videoWidth = params.getIntValue("videoWidth");
        }
        if  (params.containsKey("videoHeight")) {
            config.videoHeight = params.getIntValue("videoHeight");
        }
        if  (params.containsKey("videoBitrate")) {
            config.videoBitrate = params.getIntValue("videoBitrate");
        }
        if  (params.containsKey("videoFramerate")) {
            config.videoFramerate = params.getIntValue("videoFramerate");
        }
        if (params.containsKey("videoGOP")) {
            config.videoGOP = params.getIntValue("videoGOP");
        }
        if (params.containsKey("backgroundColor")) {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name. For
            // example, "#FF0000" becomes 0xFFFF0000. An unrecognised string throws
            // IllegalArgumentException.
            config.backgroundColor = Color.parseColor(params.getString("backgroundColor"));
        }
        if (params.containsKey("backgroundImage")) {
            config.backgroundImage = params.getString("backgroundImage");
        }
        if (params.containsKey("audioSampleRate")) {
            config.audioSampleRate = params.getIntValue("audioSampleRate");
        }
        if (params.containsKey("audioBitrate")) {
            config.audioBitrate = params.getIntValue("audioBitrate");
        }
        if (params.containsKey("audioChannels")) {
            config.audioChannels = params.getIntValue("audioChannels");
        }
        if (params.containsKey("mixUserList")) {
            JSONArray mixUserList = params.getJSONArray("mixUserList");
            // The data model converts each entry of the JS array into the SDK's mix-user list.
            config.mixUsers = this.dataModel.hyMixUserList(mixUserList);
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setMixTranscodingConfig(config);
        } else {
            this.mTRTCCloud.setMixTranscodingConfig(config);
        }
        this.callbackSucc(callback);
    }

    /**
     * 开始本地预览
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void startLocalPreview(JSONObject params, JSCallback callback) {
        if (!params.containsKey("rect")) {
            this.callbackParam(callback, "rect参数为必填");
            return;
        }
        // rect x and y become the left and top margins inside mContainer, and w and h become the
        // view size. All four are scaled by dipToPix.
        JSONObject rect = params.getJSONObject("rect");

        int x = dipToPix(rect.getIntValue("x"));
        int y = dipToPix(rect.getIntValue("y"));
        int w = dipToPix(rect.getIntValue("w"));
        int h = dipToPix(rect.getIntValue("h"));
        // The rect sets the view's size, and setMargins places it from the container's top-left
        // corner. The right and bottom margins stay 0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMargins(x,y,0,0);
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        boolean isFront = false;
        if (params.containsKey("isFront")) {
            isFront = params.getBooleanValue("isFront");
        }
        // The sub cloud's view is stored under its id before the preview starts, so
        // updateLocalView and stopLocalPreview can find it later.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TXCloudVideoView view = new TXCloudVideoView(this.getContext());
            mSubCloudLocalViewList.put(subCloudId, view);
            mContainer.addView(view, layoutParams);
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.startLocalPreview(isFront, view);
        } else {
            // A new main-cloud preview view replaces the field each time, and it is added to the
            // container before the SDK starts rendering into it.
            mLocalView = new TXCloudVideoView(this.getContext());
            mContainer.addView(mLocalView, layoutParams);
            this.mTRTCCloud.startLocalPreview(isFront, mLocalView);
        }
        this.callbackSucc(callback);

    }

    /**
     * 更新本地视频渲染视图
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void updateLocalView(JSONObject params, JSCallback callback) {
        // This method is gated on isAuth before anything else.
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // A null subCloudId means the main cloud's mLocalView is the target. Otherwise the view is
        // the one startLocalPreview stored for that sub cloud.
        String subCloudId = null;
        TXCloudVideoView view = null;
        if (params.containsKey("subCloudId")) {
            subCloudId = params.getString("subCloudId");
            view = mSubCloudLocalViewList.get(subCloudId);

        }
        // A rect replaces the view's size and margins using the same dipToPix conversion as
        // startLocalPreview.
        if (params.containsKey("rect")) {
            if (this.isAuth == false) {
                this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
                return;
            }
            JSONObject rect = params.getJSONObject("rect");
            int x = dipToPix(rect.getIntValue("x"));
            int y = dipToPix(rect.getIntValue("y"));
            int w = dipToPix(rect.getIntValue("w"));
            int h = dipToPix(rect.getIntValue("h"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
            layoutParams.setMargins(x,y,0,0);
            if (subCloudId != null) {
                view.setLayoutParams(layoutParams);
            } else {
                mLocalView.setLayoutParams(layoutParams);
            }
        }
        Boolean isFront = false;
        if (params.containsKey("isFront")) {
            isFront = params.getBooleanValue("isFront");
        }
        // bringToFront changes the child order, and requestLayout plus invalidate make the
        // container lay out and redraw in that new order.
        if (isFront) {
            if (subCloudId != null) {
                view.bringToFront();
            } else {
                mLocalView.bringToFront();
            }
            this.mContainer.requestLayout();
            this.mContainer.invalidate();
        }
        // The SDK is pointed at the same view again, so rendering follows the view's new layout.
        if (subCloudId != null) {
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.updateLocalView(view);
        } else {
            this.mTRTCCloud.updateLocalView(mLocalView);
        }
        this.callbackSucc(callback);


    }

    /**
     * 停止本地预览
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void stopLocalPreview(JSONObject params, JSCallback callback) {
        // Preview stops on the chosen cloud, and its view is then taken out of the container. The
        // map entry for the sub cloud is left in place.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.stopLocalPreview();
            mContainer.removeView(mSubCloudLocalViewList.get(subCloudId));
        } else {
            this.mTRTCCloud.stopLocalPreview();
            mContainer.removeView(mLocalView);
        }
        this.callbackSucc(callback);
    }

    /**
     * 静音本地视频
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void muteLocalVideo(JSONObject params, JSCallback callback) {
        if (!params.containsKey("isMute")) {
            this.callbackParam(callback, "isMute参数为必填");
            return;
        }
        Boolean mute = params.getBooleanValue("isMute");
        // streamType is read without a presence check. A missing key gives 0, the same default
        // other methods set explicitly, and the mapped value is not checked for -1.
        int type = params.getIntValue("streamType");
        int streamType = this.dataModel.hyVideoStreamType(type);
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.muteLocalVideo(streamType, mute);
        } else {
            this.mTRTCCloud.muteLocalVideo(streamType, mute);
        }
        this.callbackSucc(callback);
    }

    /**
     * 自定义视频静音图片
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVideoMuteImage(JSONObject params, JSCallback callback) {
        // Without img, a null bitmap is passed on. BitmapFactory.decodeFile also returns null when
        // the file cannot be decoded.
        Bitmap bitmap = null;
        if (params.containsKey("img")) {
            bitmap = BitmapFactory.decodeFile(params.getString("img"));
        }
        // fps defaults to 5 when not given, and the value is passed to the SDK unchanged.
        int fps = 5;
        if (params.containsKey("fps")) {
            fps = params.getIntValue("fps");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setVideoMuteImage(bitmap, fps);
        } else {
            this.mTRTCCloud.setVideoMuteImage(bitmap, fps);
        }
        this.callbackSucc(callback);

    }

    /**
     * 开始远端画面的显示
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void startRemoteView(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId") || !params.containsKey("rect")) {
            this.callbackParam(callback, "userId和rect参数为必填");
            return;
        }
        String userId = params.getString("userId");

        JSONObject rect = params.getJSONObject("rect");
        int x = dipToPix(rect.getIntValue("x"));
        int y = dipToPix(rect.getIntValue("y"));
        int w = dipToPix(rect.getIntValue("w"));
        int h = dipToPix(rect.getIntValue("h"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMargins(x,y,0,0);
        // Every call creates a new view, even for a userId that already has one.
        TXCloudVideoView view = new TXCloudVideoView(this.getContext());
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            // A sub cloud's remote map is created on first use, and an existing map that is empty
            // is also replaced by a new one. The map is put back under the id either way.
            HashMap<String, TXCloudVideoView> remoteViewList = mSubCloudRemoteViewList.get(subCloudId);
            if (remoteViewList == null || remoteViewList.isEmpty()) {
                remoteViewList = new HashMap<String, TXCloudVideoView>();
            }
            remoteViewList.put(userId, view);
            mSubCloudRemoteViewList.put(subCloudId, remoteViewList);

        } else {
            // Storing under userId replaces an earlier view reference for that user without
            // removing that view from the container.
            mRemoteViewList.put(userId, view);

        }
        // The view is attached to the container before the SDK starts drawing remote video into
        // it.
        mContainer.addView(view, layoutParams);

        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        // streamType defaults to 0 before mapping, and the mapped value goes to the SDK unchecked.
        int streamType = this.dataModel.hyVideoStreamType(type);
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.startRemoteView(userId, streamType, view);
        } else {
            this.mTRTCCloud.startRemoteView(userId, streamType, view);
        }
        this.callbackSucc(callback);
    }

    /**
     * 更新远端画面的显示视图
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void updateRemoteView(JSONObject params, JSCallback callback) {
        // This method is gated on isAuth, and userId is required after that.
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("userId")) {
            this.callbackParam(callback, "userId参数为必填");
            return;
        }
        String userId = params.getString("userId");

        String subCloudId = null;
        TXCloudVideoView view = null;
        if (params.containsKey("subCloudId")) {
            subCloudId = params.getString("subCloudId");
            // The view comes from the map that startRemoteView filled, so that call must already
            // have run for this user on the same cloud.
            view = mSubCloudRemoteViewList.get(subCloudId).get(userId);
        } else {
            view = mRemoteViewList.get(userId);
        }

        if (params.containsKey("rect")) {
            if (this.isAuth == false) {
                this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
                return;
            }
            JSONObject rect = params.getJSONObject("rect");
            int x = dipToPix(rect.getIntValue("x"));
            int y = dipToPix(rect.getIntValue("y"));
            int w = dipToPix(rect.getIntValue("w"));
            int h = dipToPix(rect.getIntValue("h"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
            layoutParams.setMargins(x,y,0,0);
            // The new layout replaces the view's size and margins, with dipToPix applied exactly
            // as in startRemoteView.
            view.setLayoutParams(layoutParams);
        }
        Boolean isFront = false;
        if (params.containsKey("isFront")) {
            isFront = params.getBooleanValue("isFront");
        }
        if (isFront) {
            if (this.isAuth == false) {
                this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
                return;
            }
            // Raising the view changes the child order, and the container is laid out and redrawn
            // so that the new order shows.
            view.bringToFront();
            this.mContainer.requestLayout();
            this.mContainer.invalidate();
        }
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        // The stream type mapped here tells the SDK which stream of this user the view should
        // render.
        int streamType = this.dataModel.hyVideoStreamType(type);
        if (subCloudId != null) {
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.updateRemoteView(userId, streamType, view);
        } else {
            this.mTRTCCloud.updateRemoteView(userId, streamType, view);
        }
        this.callbackSucc(callback);
    }

    /**
     * 停止远端画面的显示
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void stopRemoteView(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId")) {
            this.callbackParam(callback, "userId参数为必填");
            return;
        }
        String userId = params.getString("userId");

        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        int streamType = this.dataModel.hyVideoStreamType(type);
        // A sub-cloud's remote views are kept in its own map, which exists only after its first
        // startRemoteView.
        Map<String, TXCloudVideoView> remoteViewList = params.containsKey("subCloudId")
                ? mSubCloudRemoteViewList.get(params.getString("subCloudId")) : mRemoteViewList;
        // Map.remove returns the view, or null when the user has no entry. That value is what gets
        // removed from the container, so the view is detached and forgotten in one step.
        if (remoteViewList != null) mContainer.removeView(remoteViewList.remove(userId));

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            // The SDK stops rendering after the view has already been detached.
            subCloud.stopRemoteView(userId , streamType);
        } else {
            this.mTRTCCloud.stopRemoteView(userId , streamType);
        }
        this.callbackSucc(callback);
    }

    /**
     * 停止所有远端视频的渲染
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void stopAllRemoteView(JSONObject params, JSCallback callback) {
        // Views are removed through the iterator, so the map can shrink during the walk without
        // ConcurrentModificationException. With subCloudId, the sub-cloud's own views are removed.
        Map<String, TXCloudVideoView> remoteViewList = params.containsKey("subCloudId")
                ? mSubCloudRemoteViewList.get(params.getString("subCloudId")) : mRemoteViewList;
        // A sub cloud with no remote map gets an empty one here, so the loop below does nothing.
        if (remoteViewList == null) remoteViewList = new HashMap<String, TXCloudVideoView>();
        Iterator<Map.Entry<String, TXCloudVideoView>> iterator = remoteViewList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TXCloudVideoView> entry = iterator.next();
            this.mContainer.removeView(entry.getValue());
            iterator.remove();
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            // Only the sub cloud's views go through the loop above. The main map is handled in the
            // other branch.
            subCloud.stopAllRemoteView();
        } else {
            this.mRemoteViewList.clear();
            this.mTRTCCloud.stopAllRemoteView();
        }
        this.callbackSucc(callback);
    }

    /**
     * 暂停接收指定的远端视频流
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void muteRemoteVideoStream(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId")) {
            this.callbackParam(callback, "userId参数为必填");
            return;
        }
        // userId is required, while streamType and isMute are optional.
        String userId = params.getString("userId");
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        int streamType = this.dataModel.hyVideoStreamType(type);
        // isMute defaults to false, so a call without it resumes receiving that user's video.
        Boolean mute = false;
        if (params.containsKey("isMute")) {
            mute = params.getBooleanValue("isMute");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.muteRemoteVideoStream(userId, streamType, mute);
        } else {
            this.mTRTCCloud.muteRemoteVideoStream(userId, streamType, mute);
        }
        this.callbackSucc(callback);
    }

    /**
     * 暂停接收所有远端视频流
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void muteAllRemoteVideoStreams(JSONObject params, JSCallback callback) {
        // Without isMute, receiving is resumed for all remote video on the chosen cloud.
        Boolean mute = false;
        if (params.containsKey("isMute")) {
            mute = params.getBooleanValue("isMute");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.muteAllRemoteVideoStreams(mute);
        } else {
            this.mTRTCCloud.muteAllRemoteVideoStreams(mute);
        }
        this.callbackSucc(callback);
    }

    /**
     * 设置视频编码器相关参数
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVideoEncoderParam(JSONObject params, JSCallback callback) {
        if (!params.containsKey("videoResolution") || !params.containsKey("videoBitrate")) {
            this.callbackParam(callback, "videoResolution和videoBitrate参数为必填");
            return;
        }
        // The JS resolution code is mapped through hyVideoResolution, and resMode defaults to 0
        // before going through hyVideoResolutionMode.
        int resolution = params.getIntValue("videoResolution");
        int videoResolution = this.dataModel.hyVideoResolution(resolution);
        int mode = 0;
        if (params.containsKey("resMode")) {
            mode = params.getIntValue("resMode");
        }
        int videoResolutionMode = this.dataModel.hyVideoResolutionMode(mode);

        // Defaults for keys not sent are fps 15, minVideoBitrate 0 and enableAdjustRes false. For
        // example, {videoResolution:r, videoBitrate:900} yields fps 15, bitrate 900, min 0 and no
        // adjustment.
        int fps = 15;
        if (params.containsKey("videoFps")) {
            fps = params.getIntValue("videoFps");
        }
        int bitrate = params.getIntValue("videoBitrate");
        int minbitrate = 0;
        if (params.containsKey("minVideoBitrate")) {
            minbitrate = params.getIntValue("minVideoBitrate");
        }
        boolean adjust = params.getBooleanValue("enableAdjustRes");
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = videoResolution;
        param.videoResolutionMode = videoResolutionMode;
        param.videoFps = fps;
        param.videoBitrate = bitrate;
        param.minVideoBitrate = minbitrate;
        param.enableAdjustRes = adjust;

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setVideoEncoderParam(param);
        } else {
            this.mTRTCCloud.setVideoEncoderParam(param);
        }


        this.callbackSucc(callback);
    }

    /**
     * 设置网络流控相关参数
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setNetworkQosParam(JSONObject params, JSCallback callback) {
        if (!params.containsKey("preference") || !params.containsKey("mode")) {
            this.callbackParam(callback, "preference和mode参数为必填");

            return;
        }
        // preference and mode are each mapped through the data model. The local variable value is
        // reused for both raw inputs.
        int value = params.getIntValue("preference");
        int preference = this.dataModel.hyVideoQosPreference(value);
        value = params.getIntValue("mode");
        int mode = this.dataModel.hyControlMode(value);
        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        param.preference = preference;
        param.controlMode = mode;
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setNetworkQosParam(param);
        } else {
            this.mTRTCCloud.setNetworkQosParam(param);
        }
        this.callbackSucc(callback);
    }

    /**
     * 设置本地图像的预览和编码参数
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setLocalRenderParams(JSONObject params, JSCallback callback) {
        if (!params.containsKey("fillMode") || !params.containsKey("mirrorType")
            || !params.containsKey("rotation")) {
            this.callbackParam(callback, "fillMode、mirrorType和rotation参数为必填");

            return;
        }

        // All three codes are required and each is mapped separately, with no -1 check on the
        // results.
        int value = params.getIntValue("fillMode");
        int fillMode = this.dataModel.hyVideoRenderMode(value);
        value = params.getIntValue("mirrorType");
        int mirrorType = this.dataModel.hyVideoMirrorType(value);
        value = params.getIntValue("rotation");
        int rotation = this.dataModel.hyVideoRotation(value);

        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        renderParams.fillMode = fillMode;
        renderParams.mirrorType = mirrorType;
        renderParams.rotation = rotation;

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setLocalRenderParams(renderParams);
        } else {
            this.mTRTCCloud.setLocalRenderParams(renderParams);
        }

        this.callbackSucc(callback);
    }

    /**
     * 设置远端图像的渲染模式
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setRemoteRenderParams(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId") || !params.containsKey("renderParams")) {
            this.callbackParam(callback, "userId和renderParams参数为必填");

            return;
        }
        String userId = params.getString("userId");
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        int streamType = this.dataModel.hyVideoStreamType(type);

        // The render values come from a nested renderParams object. A missing inner key reads as 0
        // and is mapped like any other code.
        JSONObject remoteParams = params.getJSONObject("renderParams");
        int value = remoteParams.getIntValue("fillMode");
        int fillMode = this.dataModel.hyVideoRenderMode(value);
        value = remoteParams.getIntValue("mirrorType");
        int mirrorMode = this.dataModel.hyVideoMirrorType(value);
        value = remoteParams.getIntValue("rotation");
        int rotation = this.dataModel.hyVideoRotation(value);

        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        renderParams.fillMode = fillMode;
        renderParams.mirrorType = mirrorMode;
        renderParams.rotation = rotation;

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setRemoteRenderParams(userId, streamType, renderParams);
        } else {
            this.mTRTCCloud.setRemoteRenderParams(userId, streamType, renderParams);
        }

        this.callbackSucc(callback);
    }

    /**
     * 设置视频编码时的顺时针旋转角度
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVideoEncoderRotation(JSONObject params, JSCallback callback) {
        if (!params.containsKey("rotation")) {
            this.callbackParam(callback, "rotation参数为必填");

            return;
        }
        int value = params.getIntValue("rotation");
        // The rotation code is mapped through hyVideoEncoderRotation, which differs from the
        // hyVideoRotation used for render parameters.
        int rotation = this.dataModel.hyVideoEncoderRotation(value);

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setVideoEncoderRotation(rotation);
        } else {
            this.mTRTCCloud.setVideoEncoderRotation(rotation);
        }

        this.callbackSucc(callback);
    }

    /**
     * 设置视频编码器输出的镜像模式
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVideoEncoderMirror(JSONObject params, JSCallback callback) {
        // isMirror defaults to false, so a call without it turns mirroring off on the encoder.
        Boolean isMirror = false;
        if (params.containsKey("isMirror")) {
            isMirror = params.getBooleanValue("isMirror");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setVideoEncoderMirror(isMirror);
        } else {
            this.mTRTCCloud.setVideoEncoderMirror(isMirror);
        }

        this.callbackSucc(callback);
    }

    /**
     * 设置重力感应的适应模式
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setGSensorMode(JSONObject params, JSCallback callback) {
        if (!params.containsKey("mode")) {
            this.callbackParam(callback, "mode参数为必填");

            return;
        }
        int value = params.getIntValue("mode");
        // The mode code is mapped through hyGSensorMode, and the result is sent to the chosen
        // cloud.
        int mode = this.dataModel.hyGSensorMode(value);

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setGSensorMode(mode);
        } else {
            this.mTRTCCloud.setGSensorMode(mode);
        }

        this.callbackSucc(callback);
    }

    /**
     * 开启大小流双路編碼模式
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void enableEncSmallVideoStream(JSONObject params, JSCallback callback) {
        if (!params.containsKey("videoResolution") || !params.containsKey("videoBitrate")) {
            this.callbackParam(callback, "videoResolution和videoBitrate参数为必填");
            return;
        }
        // The small-stream encoding parameters are built exactly as in setVideoEncoderParam, with
        // the same defaults.
        int resolution = params.getIntValue("videoResolution");
        int videoResolution = this.dataModel.hyVideoResolution(resolution);
        int mode = 0;
        if (params.containsKey("resMode")) {
            mode = params.getIntValue("resMode");
        }
        int videoResolutionMode = this.dataModel.hyVideoResolutionMode(mode);

        int fps = 15;
        if (params.containsKey("videoFps")) {
            fps = params.getIntValue("videoFps");
        }
        int bitrate = params.getIntValue("videoBitrate");
        int minbitrate = 0;
        if (params.containsKey("minVideoBitrate")) {
            minbitrate = params.getIntValue("minVideoBitrate");
        }
        boolean adjust = params.getBooleanValue("enableAdjustRes");
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = videoResolution;
        param.videoResolutionMode = videoResolutionMode;
        param.videoFps = fps;
        param.videoBitrate = bitrate;
        param.minVideoBitrate = minbitrate;
        param.enableAdjustRes = adjust;
        // enable defaults to false. A call without it turns the small stream off, even though the
        // parameters are still sent.
        Boolean enable = false;
        if (params.containsKey("enable")) {
            enable = params.getBooleanValue("enable");
        }

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.enableEncSmallVideoStream(enable, param);
        } else {
            this.mTRTCCloud.enableEncSmallVideoStream(enable, param);
        }
        this.callbackSucc(callback);

    }

    /**
     * 指定接收大画面或小画面
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setRemoteVideoStreamType(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId")) {
            this.callbackParam(callback, "userId参数为必填");

            return;
        }
        String userId = params.getString("userId");
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        // streamType 0 is the default before mapping. The SDK is told which stream of userId to
        // receive.
        int streamType = this.dataModel.hyVideoStreamType(type);
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setRemoteVideoStreamType(userId, streamType);
        } else {
            this.mTRTCCloud.setRemoteVideoStreamType(userId, streamType);
        }
        this.callbackSucc(callback);
    }

    /**
     * 视频截图
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void snapshotVideo(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId")) {
            this.callbackParam(callback, "userId参数为必填");

            return;
        }
        String userId = params.getString("userId");
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        int streamType = this.dataModel.hyVideoStreamType(type);
        // No reply is sent here. The JS callback is answered once, from onSnapshotComplete, after
        // the SDK delivers the bitmap.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.snapshotVideo(userId, streamType, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bitmap) {
                    // Each snapshot gets a unique file name under the relative folder
                    // tencentTrtc/snapshot. jsImage saves the bitmap and returns the path string
                    // that is sent back as path.
                    String sysPath = "tencentTrtc/snapshot/" + UUID.randomUUID().toString() +".png";
                    String result = dataModel.jsImage(bitmap, sysPath);
                    JSONObject resultJSONObject = new JSONObject();
                    resultJSONObject.put("status", true);
                    resultJSONObject.put("path", result);
                    callback.invoke(resultJSONObject);
                }
            });
        } else {
            this.mTRTCCloud.snapshotVideo(userId, streamType, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bitmap) {
                    String sysPath = "tencentTrtc/snapshot/" + UUID.randomUUID().toString() +".png";
                    String result = dataModel.jsImage(bitmap, sysPath);
                    JSONObject resultJSONObject = new JSONObject();
                    resultJSONObject.put("status", true);
                    resultJSONObject.put("path", result);
                    callback.invoke(resultJSONObject);
                }
            });
        }
    }

    /**
     * 启动本地音频的采集和上行
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startLocalAudio(JSONObject params, JSCallback callback) {
        if (!params.containsKey("quality")) {
            this.callbackParam(callback, "quality参数为必填");

            return;
        }
        int value = params.getIntValue("quality");
        // quality is required and mapped through hyAudioQuality before capture starts on the
        // chosen cloud.
        int quality = this.dataModel.hyAudioQuality(value);

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.startLocalAudio(quality);
        } else {
            this.mTRTCCloud.startLocalAudio(quality);
        }

        this.callbackSucc(callback);
    }


    /**
     * 停止本地音频的采集和上行
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void stopLocalAudio(JSONObject params, JSCallback callback) {
        // Takes no parameters apart from the optional subCloudId.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.stopLocalAudio();
        } else {
            this.mTRTCCloud.stopLocalAudio();
        }

        this.callbackSucc(callback);
    }

    /**
     * 静音本地音频
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void muteLocalAudio(JSONObject params, JSCallback callback) {
        // isMute defaults to false, so a call without it unmutes the local audio.
        Boolean isMute = false;
        if (params.containsKey("isMute")) {
            isMute = params.getBooleanValue("isMute");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.muteLocalAudio(isMute);
        } else {
            this.mTRTCCloud.muteLocalAudio(isMute);
        }

        this.callbackSucc(callback);
    }

    /**
     * 静音远端音频
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void muteRemoteAudio(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId")) {
             this.callbackParam(callback, "userId参数为必填");

            return;
        }
        String userId = params.getString("userId");
        // Same default as muteLocalAudio: without isMute, that remote user's audio is unmuted.
        Boolean isMute = false;
        if (params.containsKey("isMute")) {
            isMute = params.getBooleanValue("isMute");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.muteRemoteAudio(userId,isMute);
        } else {
            this.mTRTCCloud.muteRemoteAudio(userId,isMute);
        }

        this.callbackSucc(callback);

    }

    /**
     * 静音所有远端音频
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void muteAllRemoteAudio(JSONObject params, JSCallback callback) {
        // Without isMute, all remote audio on the chosen cloud is unmuted.
        Boolean isMute = false;
        if (params.containsKey("isMute")) {
            isMute = params.getBooleanValue("isMute");
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.muteAllRemoteAudio(isMute);
        } else {
            this.mTRTCCloud.muteAllRemoteAudio(isMute);
        }

        this.callbackSucc(callback);
    }

    /**
     * 设置某个远端用户的混流音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setRemoteAudioVolume(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId") || !params.containsKey("volume")) {
            this.callbackParam(callback, "userId和volume参数为必填");

            return;
        }
        String userId = params.getString("userId");
        // The volume is passed to the SDK as given, with no range check here.
        int volume = params.getIntValue("volume");

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setRemoteAudioVolume(userId, volume);
        } else {
            this.mTRTCCloud.setRemoteAudioVolume(userId, volume);
        }

        this.callbackSucc(callback);

    }

    /**
     * 设置音频采集的音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setAudioCaptureVolume(JSONObject params, JSCallback callback) {
        if (!params.containsKey("volume")) {
            this.callbackParam(callback, "volume参数为必填");

            return;
        }
        // The capture volume goes to the chosen cloud unchanged.
        int volume = params.getIntValue("volume");

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setAudioCaptureVolume(volume);
        } else {
            this.mTRTCCloud.setAudioCaptureVolume(volume);
        }

        this.callbackSucc(callback);
    }

    /**
     * 获取音频采集音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getAudioCaptureVolume(JSONObject params, JSCallback callback) {
        int volume;
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            volume = subCloud.getAudioCaptureVolume();
        } else {
            volume = this.mTRTCCloud.getAudioCaptureVolume();
        }
        // This reply carries the volume next to status, unlike the plain success replies.
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("volume", volume);
        callback.invoke(result);
    }

    /**
     * 设置整体混音音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setAudioPlayoutVolume(JSONObject params, JSCallback callback) {
        if (!params.containsKey("volume")) {
            this.callbackParam(callback, "volume参数为必填");

            return;
        }
        // The playout volume goes to the chosen cloud unchanged.
        int volume = params.getIntValue("volume");

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setAudioPlayoutVolume(volume);
        } else {
            this.mTRTCCloud.setAudioPlayoutVolume(volume);
        }

        this.callbackSucc(callback);
    }

    /**
     * 获取混音音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getAudioPlayoutVolume(JSONObject params, JSCallback callback) {
        int volume;
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            volume = subCloud.getAudioPlayoutVolume();
        } else {
            volume = this.mTRTCCloud.getAudioPlayoutVolume();
        }
        // Same reply shape as getAudioCaptureVolume.
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("volume", volume);
        callback.invoke(result);
    }


    /**
     * 启用音量大小提示
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void enableAudioVolumeEvaluation(JSONObject params, JSCallback callback) {
        if (!params.containsKey("interval")) {
            this.callbackParam(callback, "interval参数为必填");

            return;
        }
        // The interval is passed through as given, with no check here.
        int interval = params.getIntValue("interval");

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.enableAudioVolumeEvaluation(interval);
        } else {
            this.mTRTCCloud.enableAudioVolumeEvaluation(interval);
        }

        this.callbackSucc(callback);
    }

    /**
     * 开始录音
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startAudioRecording(JSONObject params, JSCallback callback) {
        if (!params.containsKey("filePath") || !params.containsKey("type")) {
            this.callbackParam(callback, "filePath和type参数为必填");

            return;
        }
        String value = params.getString("filePath");
        // The relative filePath is joined under docPath. For example, docPath D and filePath
        // rec/a.aac give D/rec/a.aac, and the folder D/rec is created if missing.
        String filePath = this.docPath + "/" + value;
        File file = new File(filePath);
        File p = file.getParentFile();
        if (!p.exists()) {
            p.mkdirs();
        }
        int type = params.getIntValue("type");
        // type is mapped through hyAudioRecordingContent to pick what goes into the recording.
        int recordingContent = this.dataModel.hyAudioRecordingContent(type);

        TRTCCloudDef.TRTCAudioRecordingParams param = new TRTCCloudDef.TRTCAudioRecordingParams();
        param.filePath = filePath;
        param.recordingContent = recordingContent;

        int result;
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            result = subCloud.startAudioRecording(param);
        } else {
            result = this.mTRTCCloud.startAudioRecording(param);
        }
        // 0 means recording started. For -1, -2 and -3 the SDK's own code is returned with a
        // matching message instead of 911, and any other non-zero code comes back with an empty
        // message. For example, -2 gives code -2 with the message about file creation failing.
        if (result == 0) {
            this.callbackSucc(callback);
        } else {
            JSONObject resultParams = new JSONObject();
            String msg = "";
            if (result == -3) {
                msg = "后缀指定的音频格式不支持";
            } else if (result == -2) {
                msg = "文件或目录创建失败";
            } else if (result == -1) {
                msg = "录音已经开始";
            }
            this.callbackFail(callback, result,msg);
        }
    }

    /**
     * 停止录音
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void stopAudioRecording(JSONObject params, JSCallback callback) {
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.stopAudioRecording();
        } else {
            this.mTRTCCloud.stopAudioRecording();
        }

        this.callbackSucc(callback);
    }

    /**
     * 开启本地媒体录制
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startLocalRecording(JSONObject params, JSCallback callback) {
        if (!params.containsKey("filePath") || !params.containsKey("recordType")) {
            this.callbackParam(callback, "filePath和recordType参数为必填");

            return;
        }
        String value = params.getString("filePath");
        // The path is built under docPath and its parent folder is created the same way as in
        // startAudioRecording.
        String filePath = this.docPath + "/" + value;
        File file = new File(filePath);
        File p = file.getParentFile();
        if (!p.exists()) {
            p.mkdirs();
        }
        int type = params.getIntValue("recordType");
        int recordType = this.dataModel.hyRecordType(type);
        // interval stays -1 unless given, and that value is passed to the SDK in
        // TRTCLocalRecordingParams.
        int interval = -1;
        if (params.containsKey("interval")) {
            interval = params.getIntValue("interval");
        }

        TRTCCloudDef.TRTCLocalRecordingParams param = new TRTCCloudDef.TRTCLocalRecordingParams();
        param.filePath = filePath;
        param.recordType = recordType;
        param.interval = interval;

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.startLocalRecording(param);
        } else {
            // The SDK call's outcome is not read, so this method always reports success once it is
            // reached.
            this.mTRTCCloud.startLocalRecording(param);
        }

        this.callbackSucc(callback);
    }

    /**
     *  停止本地媒体录制
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void stopLocalRecording(JSONObject params, JSCallback callback) {
        // Takes no parameters apart from the optional subCloudId.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.stopLocalRecording();
        } else {
            this.mTRTCCloud.stopLocalRecording();
        }

        this.callbackSucc(callback);
    }

    /**
     * 检测是否前置摄像头
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void isFrontCamera(JSONObject params, JSCallback callback) {
        // The main cloud's device manager answers. subCloudId is not read by this or any other
        // camera method.
        Boolean isFront = this.mDeviceManager.isFrontCamera();
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("isFront", isFront);
        callback.invoke(result);
    }

    /**
     * 切换摄像头
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void switchCamera(JSONObject params, JSCallback callback) {
        // isFront defaults to false, so a call without it asks for the rear camera.
        Boolean isFront = false;
        if (params.containsKey("isFront")) {
            isFront = params.getBooleanValue("isFront");
        }
        this.mDeviceManager.switchCamera(isFront);
        this.callbackSucc(callback);
    }

    /**
     *  获取摄像头支持的最大的缩放倍数
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getCameraZoomMaxRatio(JSONObject params, JSCallback callback) {
        // The ratio is returned as maxRatio next to status.
        float ratio = this.mDeviceManager.getCameraZoomMaxRatio();
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("maxRatio", ratio);
        callback.invoke(result);
    }

    /**
     * 设置摄像头的缩放倍数
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setCameraZoomRatio(JSONObject params, JSCallback callback) {
        if (!params.containsKey("ratio")) {
            this.callbackParam(callback, "ratio参数为必填");
            return;
        }
        // The ratio is read as a float and passed on without range checks.
        float ratio = params.getFloatValue("ratio");
        this.mDeviceManager.setCameraZoomRatio(ratio);
        this.callbackSucc(callback);
    }

    /**
     * 是否开启自动识别人脸位置
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void enableCameraAutoFocus(JSONObject params, JSCallback callback) {
        Boolean enable = false;
        if (params.containsKey("enable")) {
            enable = params.getBooleanValue("enable");
        }
        // 0 from the device manager means success. Any other value gives a failure reply with code
        // 911.
        int result = this.mDeviceManager.enableCameraAutoFocus(enable);
        if (result == 0) {
            this.callbackSucc(callback);
        } else {
            this.callbackFail(callback, "设置是否自动人脸识别位置失败");
        }
    }


    /**
     * 检测是否自动识别人脸位置
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void isAutoFocusEnabled(JSONObject params, JSCallback callback) {
        Boolean enable = this.mDeviceManager.isAutoFocusEnabled();
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("enable", enable);
        callback.invoke(result);
    }

    /**
     * 设置对焦位置
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setCameraFocusPosition(JSONObject params, JSCallback callback) {
        if (!params.containsKey("x") || !params.containsKey("y")) {
            this.callbackParam(callback, "x和y参数为必填");

            return;
        }
        // x and y are passed to the SDK as raw ints, with no dipToPix scaling.
        int x = params.getIntValue("x");
        int y = params.getIntValue("y");
        this.mDeviceManager.setCameraFocusPosition(x, y);
        this.callbackSucc(callback);
    }

    /**
     * 开关闪光灯
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void enableCameraTorch(JSONObject params, JSCallback callback) {
        Boolean enable = false;
        if (params.containsKey("enable")) {
            // getBoolean returns the boxed value, unlike the getBooleanValue used by most methods.
            enable = params.getBoolean("enable");
        }
        // The SDK's boolean result becomes the reply's status, so false reports that the torch
        // could not be switched.
        Boolean result = this.mDeviceManager.enableCameraTorch(enable);
        this.callbackSucc(callback, result);
    }

    /**
     * 切换手机系统音量类型
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setSystemVolumeType(JSONObject params, JSCallback callback) {
        if (!params.containsKey("type")) {
            this.callbackParam(callback, "type参数为必填");

            return;
        }
        int type = params.getIntValue("type");
        // The code is mapped to an SDK enum value by the data model before being applied.
        TXDeviceManager.TXSystemVolumeType volumeType = this.dataModel.hyDeviceSystemVolumeType(type);
        this.mDeviceManager.setSystemVolumeType(volumeType);
        this.callbackSucc(callback);
    }

    /**
     * 切换设备音频路由
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setAudioRoute(JSONObject params, JSCallback callback) {
        if (!params.containsKey("route")) {
            this.callbackParam(callback, "route参数为必填");

            return;
        }
        int value = params.getIntValue("route");
        TXDeviceManager.TXAudioRoute route = this.dataModel.hyAudioRoute(value);
        // The route enum comes from the data model. A non-zero SDK result gives a failure reply
        // with code 911.
        int result = this.mDeviceManager.setAudioRoute(route);
        if (result == 0) {
            this.callbackSucc(callback);
        } else {
            this.callbackFail(callback, "设置设备音频路由失败");
        }
    }

    /**
     * 设置美颜风格
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setBeautyStyle(JSONObject params, JSCallback callback) {
        // Every beauty method checks isAuth first and then uses only the main cloud's beauty
        // manager.
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("mode")) {
            this.callbackParam(callback, "mode参数为必填");

            return;
        }
        int value = params.getIntValue("mode");
        // The mode code is mapped through hyBeautyStyle and applied without a -1 check.
        int beautyStyle = this.dataModel.hyBeautyStyle(value);
        this.mBeautyManager.setBeautyStyle(beautyStyle);
        this.callbackSucc(callback);
    }

    /**
     * 美颜等级
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setBeautyLevel(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("level")) {
            this.callbackParam(callback, "level参数为必填");
            return;
        }
        // level is passed unchanged to the beauty manager.
        int level = params.getIntValue("level");
        this.mBeautyManager.setBeautyLevel(level);
        this.callbackSucc(callback);
    }

    /**
     * 美白等级
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setWhitenessLevel(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("level")) {
            this.callbackParam(callback, "level参数为必填");

            return;
        }
        // Same handling as setBeautyLevel, applied to whiteness.
        int level = params.getIntValue("level");
        this.mBeautyManager.setWhitenessLevel(level);
        this.callbackSucc(callback);
    }

    /**
     * 红润等级
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setRuddyLevel(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("level")) {
            this.callbackParam(callback, "level参数为必填");

            return;
        }
        // Same handling as setBeautyLevel, applied to ruddiness.
        int level = params.getIntValue("level");
        this.mBeautyManager.setRuddyLevel(level);
        this.callbackSucc(callback);
    }

    /**
     * 清晰度增强
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void enableSharpnessEnhancement(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // A missing enable reads as false, so a call without it switches sharpness enhancement
        // off.
        Boolean enable = params.getBooleanValue("enable");
        this.mBeautyManager.enableSharpnessEnhancement(enable);
        this.callbackSucc(callback);
    }

    /**
     * 滤镜
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setFilter(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("img")) {
            this.callbackParam(callback, "img参数为必填");

            return;
        }
        // The filter image is decoded from a file path. An unreadable file gives a null bitmap,
        // which is still passed on.
        Bitmap bitmap = BitmapFactory.decodeFile(params.getString("img"));
        this.mBeautyManager.setFilter(bitmap);
        this.callbackSucc(callback);
    }

    /**
     * 设置滤镜强度
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setFilterStrength(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("strength")) {
            this.callbackParam(callback, "strength参数为必填");

            return;
        }
        // The strength is read as a float and passed on unchanged.
        float strength = params.getFloatValue("strength");
        this.mBeautyManager.setFilterStrength(strength);
        this.callbackSucc(callback);
    }

    /**
     * 设置水印
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setWatermark(JSONObject params, JSCallback callback) {
        if (!params.containsKey("img") || !params.containsKey("rect")) {
            this.callbackParam(callback, "img和rect参数为必填");

            return;
        }
        // The watermark rect is not scaled by dipToPix. x, y and w are passed to the SDK as
        // floats, exactly as given.
        Bitmap bitmap = BitmapFactory.decodeFile(params.getString("img"));
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        // The mapped streamType selects which stream the watermark applies to.
        int streamType = this.dataModel.hyVideoStreamType(type);
        JSONObject rect = params.getJSONObject("rect");
        float x = rect.getFloatValue("x");
        float y = rect.getFloatValue("y");
        float w = rect.getFloatValue("w");
        float h = rect.getFloatValue("h");

        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.setWatermark(bitmap, streamType, x, y, w);
        } else {
            this.mTRTCCloud.setWatermark(bitmap, streamType, x, y, w);
        }
        this.callbackSucc(callback);
    }

    /**
     * 开启耳返
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void enableVoiceEarMonitor(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // The ear-monitor methods check isAuth and use the main cloud's audio-effect manager. A
        // missing enable turns monitoring off.
        Boolean enable = params.getBooleanValue("enable");
        this.mAudioEffectManager.enableVoiceEarMonitor(enable);
        this.callbackSucc(callback);
    }

    /**
     * 设置耳返音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVoiceEarMonitorVolume(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("volume")) {
            this.callbackParam(callback, "volume参数为必填");

            return;
        }
        // The ear-monitor volume is passed unchanged.
        int volume = params.getIntValue("volume");
        this.mAudioEffectManager.setVoiceEarMonitorVolume(volume);
        this.callbackSucc(callback);
    }

    /**
     * 设置混响
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVoiceReverbType(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("mode")) {
            this.callbackParam(callback, "mode参数为必填");

            return;
        }
        int mode = params.getIntValue("mode");
        // The mode becomes an SDK reverb enum through the data model.
        TXAudioEffectManager.TXVoiceReverbType reverbType = this.dataModel.hyVoiceReverbType(mode);
        this.mAudioEffectManager.setVoiceReverbType(reverbType);
        this.callbackSucc(callback);
    }

    /**
     * 变声特效
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVoiceChangerType(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("mode")) {
            this.callbackParam(callback, "mode参数为必填");

            return;
        }
        int mode = params.getIntValue("mode");
        // The mode becomes an SDK voice-changer enum through hyVoiceChangeType.
        TXAudioEffectManager.TXVoiceChangerType changerType = this.dataModel.hyVoiceChangeType(mode);
        this.mAudioEffectManager.setVoiceChangerType(changerType);
        this.callbackSucc(callback);
    }

    /**
     * 设置麦克风音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setVoiceCaptureVolume(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("volume")) {
            this.callbackParam(callback, "volume参数为必填");

            return;
        }
        // The capture volume is set on the audio-effect manager, not through setAudioCaptureVolume
        // on the cloud.
        int volume = params.getIntValue("volume");
        this.mAudioEffectManager.setVoiceCaptureVolume(volume);
        this.callbackSucc(callback);
    }

    /**
     * 设置音效监听器
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setMusicListener(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // Without id, the method returns without invoking the callback at all.
        if (!params.containsKey("id")) return;
        // The callback is stored in the shared field, so registering for a second id redirects the
        // events of earlier observers to this newest callback.
        mMusicListenCallback = callback;
        // The id is captured by the observer, and events report this id rather than the musicId
        // argument the SDK passes.
        int id = params.getIntValue("id");
        mMusicListener = new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int musicId, int errCode) {
                if (mMusicListenCallback == null) return;
                JSONObject result = new JSONObject();
                result.put("eventType", "onStart");
                result.put("id", id);
                result.put("errCode", errCode);
                mMusicListenCallback.invokeAndKeepAlive(result);
            }

            @Override
            public void onPlayProgress(int musicId, long curPtsMs, long durationMs) {
                if (mMusicListenCallback == null) return;
                JSONObject result = new JSONObject();
                result.put("eventType", "onProgress");
                result.put("id", id);
                result.put("progressMs", curPtsMs);
                result.put("durationMs", durationMs);
                mMusicListenCallback.invokeAndKeepAlive(result);
            }

            @Override
            public void onComplete(int musicId, int errCode) {
                if (mMusicListenCallback == null) return;
                JSONObject result = new JSONObject();
                result.put("eventType", "onComplete");
                result.put("id", id);
                result.put("errCode", errCode);
                mMusicListenCallback.invokeAndKeepAlive(result);
            }
        };
        this.mAudioEffectManager.setMusicObserver(id, mMusicListener);
        JSONObject initResult = new JSONObject();
        initResult.put("status", true);
        // The first reply is kept alive so that the same callback can go on carrying onStart,
        // onProgress and onComplete events.
        mMusicListenCallback.invokeAndKeepAlive(initResult);
    }

    /**
     * 移除设置监听
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void removeMusicListener(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // As with setMusicListener, a missing id ends the call with no reply.
        if (!params.containsKey("id")) return;
        // Clearing the shared callback silences every music observer, while the SDK observer is
        // removed only for the given id.
        if (mMusicListenCallback != null) {
            mMusicListenCallback = null;
        }
        int id = params.getIntValue("id");
        this.mAudioEffectManager.setMusicObserver(id, null);
        this.mMusicListener = null;

        this.callbackSucc(callback);
    }

    /**
     * 播放背景音乐
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startPlayMusic(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id") || !params.containsKey("path")) {
            this.callbackParam(callback, "id和path参数为必填");

            return;
        }
        // id and path are required. The id links this playback to the observer registered under
        // the same id.
        int id = params.getIntValue("id");
        String path = params.getString("path");
        TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(id, path);
        // publish defaults to true and isShortFile to false. loopCount and the start and end times
        // are set only when sent, so otherwise the AudioMusicParam defaults apply.
        Boolean isPublish = true;
        if (params.containsKey("publish")) {
            isPublish = params.getBooleanValue("publish");
        }
        param.publish = isPublish;
        param.isShortFile = params.getBooleanValue("isShortFile");
        if (params.containsKey("loopCount")) {
            param.loopCount = params.getIntValue("loopCount");
        }
        if (params.containsKey("startTimeMS")) {
            param.startTimeMS = params.getLongValue("startTimeMS");
        }
        if (params.containsKey("endTimeMS")) {
            param.endTimeMS = params.getLongValue("endTimeMS");
        }
        // The SDK's boolean becomes the reply status, so false reports that playback did not
        // start.
        Boolean result = this.mAudioEffectManager.startPlayMusic(param);
        this.callbackSucc(callback, result);
    }

    /**
     * 停止播放背景音
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void stopPlayMusic(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id")) {
            this.callbackParam(callback, "id参数为必填");

            return;
        }
        // The remaining music controls check isAuth and id the same way and act on the track with
        // that id.
        int id = params.getIntValue("id");
        this.mAudioEffectManager.stopPlayMusic(id);
        this.callbackSucc(callback);
    }

    /**
     * 暂停播放背景音
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void pausePlayMusic(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id")) {
            this.callbackParam(callback, "id参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        this.mAudioEffectManager.pausePlayMusic(id);
        this.callbackSucc(callback);
    }

    /**
     * 恢复播放背景音乐
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void resumePlayMusic(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id")) {
            this.callbackParam(callback, "id参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        this.mAudioEffectManager.resumePlayMusic(id);
        this.callbackSucc(callback);
    }

    /**
     * 设置背景音乐上行音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setMusicPublishVolume(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id") || !params.containsKey("volume")) {
             this.callbackParam(callback, "id和volume参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        int volume = params.getIntValue("volume");
        // The publish volume affects what remote users hear, while setMusicPlayoutVolume sets
        // local playback.
        this.mAudioEffectManager.setMusicPublishVolume(id, volume);
        this.callbackSucc(callback);
    }

    /**
     * 设置背景音乐下行音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setMusicPlayoutVolume(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id") || !params.containsKey("volume")) {
            this.callbackParam(callback, "id和volume参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        int volume = params.getIntValue("volume");
        this.mAudioEffectManager.setMusicPlayoutVolume(id, volume);
        this.callbackSucc(callback);
    }

    /**
     * 设置所有背景音乐音量
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setAllMusicVolume(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("volume")) {
            this.callbackParam(callback, "volume参数为必填");

            return;
        }
        int volume = params.getIntValue("volume");
        // The volume applies to all music tracks at once, so no id is needed.
        this.mAudioEffectManager.setAllMusicVolume(volume);
        this.callbackSucc(callback);

    }

    /**
     * 设置背景音乐的音调
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setMusicPitch(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id") || !params.containsKey("pitch")) {
            this.callbackParam(callback, "id和pitch参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        // pitch is read as a float and passed through.
        float pitch = params.getFloatValue("pitch");
        this.mAudioEffectManager.setMusicPitch(id, pitch);
        this.callbackSucc(callback);
    }

    /**
     * 设置背景音乐的变速效果
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setMusicSpeedRate(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id") || !params.containsKey("speedRate")) {
            this.callbackParam(callback, "id和speedRate参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        // speedRate is read as a float and passed through.
        float rate = params.getFloatValue("speedRate");
        this.mAudioEffectManager.setMusicSpeedRate(id, rate);
        this.callbackSucc(callback);
    }

    /**
     * 获取当前播放进度,单位为ms
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getMusicCurrentPosInMS(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id")) {
            this.callbackParam(callback, "id参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        long pos = this.mAudioEffectManager.getMusicCurrentPosInMS(id);
        // -1 from the SDK is treated as failure and answered with code 911. Any other value is
        // returned as pos.
        if (pos == -1) {
            this.callbackFail(callback,"获取失败");
            return;
        }
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("pos", pos);
        callback.invoke(result);
    }

    /**
     * 设置当前播放进度,单位为ms
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void seekMusicToPosInMS(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("id") || !params.containsKey("pts")) {
            this.callbackParam(callback, "id和pts参数为必填");

            return;
        }
        int id = params.getIntValue("id");
        // pts is read as an int and passed to the SDK as the seek position in milliseconds.
        int pts = params.getIntValue("pts");
        this.mAudioEffectManager.seekMusicToPosInMS(id, pts);
        this.callbackSucc(callback);
    }

    /**
     * 获取背景音乐的文件时长
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getMusicDurationInMS(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!params.containsKey("path")) {
            this.callbackParam(callback, "path参数为必填");

            return;
        }
        String path = params.getString("path");
        // Same -1 rule as getMusicCurrentPosInMS. The duration is read from the file path, so no
        // id is needed.
        long pos = this.mAudioEffectManager.getMusicDurationInMS(path);
        if (pos == -1) {
            this.callbackFail(callback, "获取失败");
            return;
        }
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("duration", pos);
        callback.invoke(result);
    }

    /**
     * 启用屏幕采集
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startScreenCapture(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // encParam stays null unless encParams holds videoResolution or videoBitrate. With only
        // one of them present, the other reads as 0.
        TRTCCloudDef.TRTCVideoEncParam encParam = null;
        if (params.containsKey("encParams")) {
            JSONObject encParams = params.getJSONObject("encParams");
            if (encParams.containsKey("videoResolution") || encParams.containsKey("videoBitrate")) {
                int videoResolution = encParams.getIntValue("videoResolution");
                videoResolution = this.dataModel.hyVideoResolution(videoResolution);
                int videoResolutionMode = 0;
                if (encParams.containsKey("resMode")) {
                    videoResolutionMode = encParams.getIntValue("resMode");
                }
                videoResolutionMode = this.dataModel.hyVideoResolutionMode(videoResolutionMode);

                // The defaults match setVideoEncoderParam: fps 15, minVideoBitrate 0, and
                // enableAdjustRes false when absent.
                int fps = 15;
                if (encParams.containsKey("videoFps")) {
                    fps = encParams.getIntValue("videoFps");
                }
                int bitrate = encParams.getIntValue("videoBitrate");
                int minbitrate = 0;
                if (encParams.containsKey("minVideoBitrate")) {
                    minbitrate = encParams.getIntValue("minVideoBitrate");
                }
                boolean adjust = encParams.getBooleanValue("enableAdjustRes");
                encParam = new TRTCCloudDef.TRTCVideoEncParam();
                encParam.videoResolution = videoResolution;
                encParam.videoResolutionMode = videoResolutionMode;
                encParam.videoFps = fps;
                encParam.videoBitrate = bitrate;
                encParam.minVideoBitrate = minbitrate;
                encParam.enableAdjustRes = adjust;
            }
        }

        // When shareParams is sent, a new FloatingView is created and stored in mFloatingView, and
        // it becomes the only value set on the share parameters.
        TRTCCloudDef.TRTCScreenShareParams shareParams = null;
        if (params.containsKey("shareParams")) {
            shareParams = new TRTCCloudDef.TRTCScreenShareParams();
            JSONObject group = params.getJSONObject("shareParams");
            mFloatingView = new FloatingView(getContext());
            shareParams.floatingView = mFloatingView;
        }
        int type = 0;
        if (params.containsKey("streamType")) {
            type = params.getIntValue("streamType");
        }
        int streamType = this.dataModel.hyVideoStreamType(type);
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.startScreenCapture(streamType, encParam, shareParams);
        } else {
            this.mTRTCCloud.startScreenCapture(streamType, encParam, shareParams);
        }
        this.callbackSucc(callback);
    }

    /**
     * 停止录屏
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void stopScreenCapture(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // Stop, pause and resume each check isAuth and then act on the chosen cloud.
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.stopScreenCapture();
        } else {
            this.mTRTCCloud.stopScreenCapture();
        }
        this.callbackSucc(callback);
    }

    /**
     * 暂停推送录屏
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void pauseScreenCapture(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.pauseScreenCapture();
        } else {
            this.mTRTCCloud.pauseScreenCapture();
        }
        this.callbackSucc(callback);
    }

    /**
     * 恢复推送录屏
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void resumeScreenCapture(JSONObject params, JSCallback callback) {
        if (this.isAuth == false) {
            this.callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            subCloud.resumeScreenCapture();
        } else {
            this.mTRTCCloud.resumeScreenCapture();
        }
        this.callbackSucc(callback);
    }

    /**
     * 发送自定义消息
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void sendCustomCmdMsg(JSONObject params, JSCallback callback) {
        if (!params.containsKey("cmdId") || !params.containsKey("msg")) {
            this.callbackParam(callback, "cmdId和msg参数为必填");

            return;
        }
        int id = params.getIntValue("cmdId");
        String value = params.getString("msg");
        byte [] msg = null;
        // UTF-8 is a charset every Java platform must support, so the catch does not run in
        // practice and msg ends up as the UTF-8 bytes of the string.
        try {
            msg = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // reliable and ordered default to false when absent.
        Boolean reliable = params.getBooleanValue("reliable");
        Boolean ordered = params.getBooleanValue("ordered");
        Boolean result = false;
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            result = subCloud.sendCustomCmdMsg(id, msg, reliable, ordered);
        } else {
            result = this.mTRTCCloud.sendCustomCmdMsg(id, msg, reliable, ordered);
        }
        // The SDK's boolean result becomes the reply status.
        this.callbackSucc(callback, result);
    }

    /**
     * 发送SEI消息
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void sendSEIMsg(JSONObject params, JSCallback callback) {
        if (!params.containsKey("msg") || !params.containsKey("repeatCount")) {
            this.callbackParam(callback, "msg和repeatCount参数为必填");

            return;
        }
        String value = params.getString("msg");
        byte [] msg = null;
        try {
            msg = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The text is sent as UTF-8 bytes, the same as sendCustomCmdMsg. repeatCount is passed
        // unchanged.
        int repeatCount = params.getIntValue("repeatCount");
        Boolean result = false;
        if (params.containsKey("subCloudId")) {
            String subCloudId = params.getString("subCloudId");
            TRTCCloud subCloud = this.mSubCloudList.get(subCloudId);
            result = subCloud.sendSEIMsg(msg, repeatCount);
        } else {
            result = this.mTRTCCloud.sendSEIMsg(msg, repeatCount);
        }
        this.callbackSucc(callback, result);
    }

    /**
     * 获取SDK版本信息
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getSDKVersion(JSONObject params, JSCallback callback) {
        // A static call that needs no cloud instance, so it works even before init.
        String version = TRTCCloud.getSDKVersion();
        JSONObject result = new JSONObject();
        result.put("status", true);
        result.put("version", version);
        callback.invoke(result);
    }


    /**
     * 设置日志输出等级
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setLogLevel(JSONObject params, JSCallback callback) {
        if (!params.containsKey("level")) {
            this.callbackParam(callback, "level参数为必填");

            return;
        }
        int value = params.getIntValue("level");
        // The level is mapped through hyLogLevel and set with a static call that applies to the
        // whole process, not to a single cloud.
        value = this.dataModel.hyLogLevel(value);
        TRTCCloud.setLogLevel(value);
        this.callbackSucc(callback);
    }

    /**
     * 启用或禁止控制台日志打印
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setConsoleEnabled(JSONObject params, JSCallback callback) {
        Boolean enable = false;
        if (params.containsKey("enable")) {
            enable = params.getBooleanValue("enable");
        }
        // Static setting. enable defaults to false, so a call without it turns console logging
        // off.
        TRTCCloud.setConsoleEnabled(enable);
        this.callbackSucc(callback);
    }

    /**
     * 启用或禁止本地日志压缩
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setLogCompressEnabled(JSONObject params, JSCallback callback) {
        Boolean enable = false;
        if (params.containsKey("enable")) {
            enable = params.getBooleanValue("enable");
        }
        // Static setting with the same false default as setConsoleEnabled.
        TRTCCloud.setLogCompressEnabled(enable);
        this.callbackSucc(callback);
    }

    /**
     * 设置日志文件的保存路径
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setLogDirPath(JSONObject params, JSCallback callback) {
        if (!params.containsKey("path")) {
            this.callbackParam(callback, "path参数为必填");

            return;
        }
        String path = params.getString("path");

        // The log directory path is passed as given. It is not joined under docPath.
        TRTCCloud.setLogDirPath(path);
        this.callbackSucc(callback);
    }

    /**
     * 设置日志监听回调
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setLogListener(JSONObject params, JSCallback callback) {
        mLogListenCallback = callback;
        // Each log line's level is converted back to the JS code by jsLogLevel before being sent
        // with the log text and module.
        mLogListener = new TRTCCloudListener.TRTCLogListener() {
            @Override
            public void onLog(String log, int level, String module) {
                if (mLogListenCallback == null) return;
                level = dataModel.jsLogLevel(level);
                JSONObject result = new JSONObject();
                result.put("eventType", "onLog");
                result.put("log", log);
                result.put("level", level);
                result.put("module", module);
                mLogListenCallback.invokeAndKeepAlive(result);
            }
        };
        // The log listener is process-wide because setLogListener is static.
        TRTCCloud.setLogListener(mLogListener);
        JSONObject initResult = new JSONObject();
        initResult.put("status", true);
        // The first reply is kept alive so that the same callback can go on carrying onLog events.
        mLogListenCallback.invokeAndKeepAlive(initResult);
    }

    /**
     * 移除设置监听
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void removeLogListener(JSONObject params, JSCallback callback) {
        if (mLogListenCallback != null) {
            mLogListenCallback = null;
        }
        // Clearing the static listener stops log events for the whole process.
        TRTCCloud.setLogListener(null);
        this.mMusicListener = null;

        this.callbackSucc(callback);
    }

    /**
     * 显示仪表盘
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void showDebugView(JSONObject params, JSCallback callback) {
        if (!params.containsKey("showType")) {
            this.callbackParam(callback, "showType参数为必填");

            return;
        }
        // showType is passed raw to the main cloud, with no mapping through the data model.
        int showType = params.getIntValue("showType");

        this.mTRTCCloud.showDebugView(showType);
        this.callbackSucc(callback);
    }

    /**
     * 设置仪表盘的边距
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setDebugViewMargin(JSONObject params, JSCallback callback) {
        if (!params.containsKey("userId") || !params.containsKey("margin")) {
            this.callbackParam(callback, "userId和margin参数为必填");

            return;
        }
        String userId = params.getString("userId");

        JSONObject margin = params.getJSONObject("margin");
        // Margin keys are x, y, r and b, used as left, top, right and bottom. They are not scaled
        // by dipToPix.
        float left = margin.getFloatValue("x");
        float top = margin.getFloatValue("y");
        float right = margin.getFloatValue("r");
        float bottom = margin.getFloatValue("b");
        // The margins are set for one userId on the main cloud only, since subCloudId is not read.
        TRTCCloud.TRTCViewMargin viewMargin = new TRTCCloud.TRTCViewMargin(left, top, right, bottom);
        this.mTRTCCloud.setDebugViewMargin(userId, viewMargin);
        this.callbackSucc(callback);
    }

    /**
     * 调用 TRTCCloud 中的实验性 API 接口
     * @param params
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void callExperimentalAPI(JSONObject params, JSCallback callback) {
        if (!params.containsKey("jsonStr")) {
            this.callbackParam(callback, "jsonStr参数为必填");

            return;
        }
        // The JSON text goes straight to the main cloud. Its content is not checked here.
        String jsonStr = params.getString("jsonStr");
        this.mTRTCCloud.callExperimentalAPI(jsonStr);
        this.callbackSucc(callback);
    }

    /**
     * On API 23 and later, this collects whichever of the four permissions are not granted yet and
     * asks for them in one request, with request code 4096, then returns false. It returns true
     * when nothing is missing or on older versions. The user's answer goes to the Activity, not
     * here.
     */
    private Boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions((Activity) getContext(),
                        permissions.toArray(new String[0]),
                        4096);
                return false;
            }
        }
        return true;
    }

    private boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> appOpsClass = Class.forName("android.app.AppOpsManager");
                Method method = appOpsClass.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int mode = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                if (AppOpsManager.MODE_ALLOWED == mode) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Converts density-independent pixels to device pixels using densityDpi over the 160 dpi
     * baseline, with the result truncated. For example, at 480 dpi the factor is 3 and 100 gives
     * 300. At 441 dpi, 10 gives 27.5625, which truncates to 27.
     */
    public int dipToPix(int dip) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int density = dm.densityDpi;
        return (int) (dip * ((float) density / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Error replies carry code and msg but no status key, while success replies carry status, so
     * JS can tell the two apart by which keys are present.
     */
    private void callbackParam(JSCallback callback, int code, String msg) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        callback.invoke(result);
    }

    /**
     * Parameter errors and failed isAuth checks use code 110.
     */
    private void callbackParam(JSCallback callback, String msg) {
        int code = 110;
        this.callbackParam(callback, code, msg);
    }

    /**
     * The success reply holds only status. keepAlive chooses between invokeAndKeepAlive, which
     * lets the callback fire again, and invoke, which is meant for one reply.
     */
    private void callbackSucc(JSCallback callback, Boolean status, Boolean keepAlive) {
        JSONObject result = new JSONObject();
        result.put("status", status);
        if (keepAlive) {
            callback.invokeAndKeepAlive(result);
        } else {
            callback.invoke(result);
        }
    }

    /**
     * Used where an SDK boolean should be passed on as status.
     */
    private void callbackSucc(JSCallback callback, Boolean status) {
        this.callbackSucc(callback, status, false);
    }

    /**
     * The common reply of status true, sent once.
     */
    private void callbackSucc(JSCallback callback) {
        this.callbackSucc(callback, true, false);
    }

    /**
     * Same reply shape as callbackParam. This overload lets the SDK's own numeric code through, as
     * startAudioRecording does.
     */
    private void callbackFail(JSCallback callback, int code, String msg) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        callback.invoke(result);
    }

    /**
     * Runtime failures that are not parameter errors use code 911.
     */
    private void callbackFail(JSCallback callback, String msg) {
        int code = 911;
        this.callbackFail(callback, code , msg);
    }


}
