// Stand-in for the Tencent TRTC SDK's cloud. The served SDK needs native libraries and Tencent's servers,
// so this one keeps its rooms in one table for the process (the main cloud and its sub-clouds meet there
// as users), shows a placeholder for the video in the views, and fires its events at once on the
// calling thread. What it has no effect for here (encoder, QoS, render, mute flags...) it keeps.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class TRTCCloud {

    private static final String VERSION = "0.1.0-standin";
    private static final String TAG = "TRTC";
    private static final int ERR_NOT_IN_ROOM = -1;
    private static final int ERR_USER_NOT_FOUND = -2;
    private static final int ERR_PARAM_INVALID = -3316;
    private static final int ERR_SDK_APPID_INVALID = -3317;
    private static final int ERR_ROOM_ID_INVALID = -3318;
    private static final int ERR_USER_ID_INVALID = -3319;
    private static final int ERR_USER_SIG_INVALID = -3320;
    private static final int LOCAL_COLOR = Color.rgb(0x1E, 0x3A, 0x8A);
    private static final int REMOTE_COLOR = Color.rgb(0x16, 0x65, 0x34);
    private static final TRTCCloudListener NO_LISTENER = new TRTCCloudListener() {};

    private static TRTCCloud sInstance;
    private static final Map<String, List<TRTCCloud>> sRooms = new HashMap<>();
    private static int sLogLevel = TRTCCloudDef.TRTC_LOG_LEVEL_INFO;
    private static boolean sConsoleEnabled;
    private static boolean sLogCompressEnabled;
    private static String sLogDirPath;
    private static TRTCCloudListener.TRTCLogListener sLogListener;

    private final Context mContext;
    private final TXDeviceManager mDeviceManager = new TXDeviceManager();
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener mListener;

    private String mUserId;
    private String mRoomKey;
    private boolean mAnchor;
    private TXCloudVideoView mLocalView;
    private boolean mVideoMuted;
    private boolean mAudioStarted;
    private boolean mAudioMuted;
    private int mAudioQuality;
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private int mCaptureVolume = 100;
    private int mPlayoutVolume = 100;
    private String mAudioRecordingPath;
    private String mLocalRecordingPath;
    private int mCmdSeq;
    private boolean mScreenCapturing;

    // Kept as told.
    private boolean mAutoRecvAudio = true;
    private boolean mAutoRecvVideo = true;
    private Bitmap mVideoMuteImage;
    private int mVideoMuteImageFps;
    private final Map<String, Boolean> mRemoteVideoMuted = new HashMap<>();
    private boolean mAllRemoteVideoMuted;
    private final Map<String, Boolean> mRemoteAudioMuted = new HashMap<>();
    private boolean mAllRemoteAudioMuted;
    private final Map<String, Integer> mRemoteAudioVolumes = new HashMap<>();
    private int mVolumeEvaluationInterval;
    private TRTCCloudDef.TRTCVideoEncParam mEncParam;
    private TRTCCloudDef.TRTCNetworkQosParam mQosParam;
    private TRTCCloudDef.TRTCRenderParams mLocalRenderParams;
    private final Map<String, TRTCCloudDef.TRTCRenderParams> mRemoteRenderParams = new HashMap<>();
    private int mEncoderRotation;
    private boolean mEncoderMirror;
    private int mGSensorMode;
    private boolean mSmallStreamEnabled;
    private TRTCCloudDef.TRTCVideoEncParam mSmallStreamParam;
    private final Map<String, Integer> mRemoteStreamTypes = new HashMap<>();
    private Bitmap mWatermark;
    private float[] mWatermarkRect;
    private int mDebugViewShowType;
    private final Map<String, TRTCViewMargin> mDebugViewMargins = new HashMap<>();
    private String mExperimentalAPI;
    private TRTCCloudDef.TRTCTranscodingConfig mTranscodingConfig;

    public static class TRTCViewMargin {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    private TRTCCloud(Context context) {
        this.mContext = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCCloud(context.getApplicationContext());
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null && sInstance.mRoomKey != null) sInstance.leave();
        sInstance = null;
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud(this.mContext);
    }

    public void destroySubCloud(TRTCCloud subCloud) {
        if (subCloud != null && subCloud.mRoomKey != null) subCloud.leave();
    }

    public void setListener(TRTCCloudListener listener) {
        this.mListener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return this.mDeviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return this.mBeautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return this.mAudioEffectManager;
    }

    // ---- rooms ----

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        log("enterRoom userId:" + params.userId + " roomId:" + params.roomId + " strRoomId:" + params.strRoomId + " scene:" + scene);
        boolean live = scene == TRTCCloudDef.TRTC_APP_SCENE_LIVE || scene == TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM;
        int code = 0;
        // Only these local checks run; the SDK also has its servers verify the userSig against the
        // sdkAppId and userId, so a wrong but non-empty signature passes here.
        if (params.sdkAppId <= 0) code = ERR_SDK_APPID_INVALID;
        else if (TextUtils.isEmpty(params.userId)) code = ERR_USER_ID_INVALID;
        else if (TextUtils.isEmpty(params.userSig)) code = ERR_USER_SIG_INVALID;
        else if (roomKey(params.roomId, params.strRoomId) == null) code = ERR_ROOM_ID_INVALID;
        else if (scene < TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL || scene > TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM
                || live && params.role != TRTCCloudDef.TRTCRoleAnchor && params.role != TRTCCloudDef.TRTCRoleAudience) {
            code = ERR_PARAM_INVALID;
        }
        if (code != 0) {
            this.listener().onError(code, "enterRoom: invalid param", null);
            this.listener().onEnterRoom(code);
            return;
        }
        if (this.mRoomKey != null) this.leave();
        this.mUserId = params.userId;
        this.mAnchor = !live || params.role == TRTCCloudDef.TRTCRoleAnchor;
        // The SDK passes the time taken to enter the room; here it is only the time of the checks
        // above, raised to at least 1 because the SDK reads a positive value as success.
        this.listener().onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
        this.join(roomKey(params.roomId, params.strRoomId));
    }

    public void exitRoom() {
        log("exitRoom");
        if (this.mRoomKey == null) {
            this.listener().onError(ERR_NOT_IN_ROOM, "exitRoom: not in a room", null);
            return;
        }
        this.leave();
        this.listener().onExitRoom(0);
    }

    public void switchRole(int role) {
        log("switchRole " + role);
        if (this.mRoomKey == null) {
            this.listener().onSwitchRole(ERR_NOT_IN_ROOM, "switchRole: not in a room");
            return;
        }
        boolean anchor = role == TRTCCloudDef.TRTCRoleAnchor;
        if (anchor != this.mAnchor) {
            this.mAnchor = anchor;
            for (TRTCCloud other : this.others()) {
                if (anchor) {
                    this.announceTo(other);
                } else {
                    other.listener().onRemoteUserLeaveRoom(this.mUserId, 2);
                }
            }
        }
        this.listener().onSwitchRole(0, "");
    }

    public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
        log("switchRoom roomId:" + config.roomId + " strRoomId:" + config.strRoomId);
        String key = roomKey(config.roomId, config.strRoomId);
        if (this.mRoomKey == null) {
            this.listener().onSwitchRoom(ERR_NOT_IN_ROOM, "switchRoom: not in a room");
        } else if (key == null) {
            this.listener().onSwitchRoom(ERR_ROOM_ID_INVALID, "switchRoom: invalid room");
        } else {
            this.leave();
            this.listener().onSwitchRoom(0, "");
            this.join(key);
        }
    }

    /** param is JSON: {"roomId": ..., "userId": ...}; that user must be in that room. */
    public void ConnectOtherRoom(String param) {
        log("ConnectOtherRoom " + param);
        String userId = "";
        int code = ERR_NOT_IN_ROOM;
        if (this.mRoomKey != null) {
            try {
                JSONObject json = new JSONObject(param);
                userId = json.optString("userId");
                code = ERR_USER_NOT_FOUND;
                for (TRTCCloud member : members(json.optString("roomId"))) {
                    if (userId.equals(member.mUserId)) code = 0;
                }
            } catch (JSONException e) {
                code = ERR_PARAM_INVALID;
            }
        }
        // Only reports whether that user was found in the process-wide table; unlike the SDK, no
        // stream of the other room's anchor appears in this room.
        this.listener().onConnectOtherRoom(userId, code, code == 0 ? "" : "ConnectOtherRoom failed");
    }

    public void DisconnectOtherRoom() {
        log("DisconnectOtherRoom");
        boolean inRoom = this.mRoomKey != null;
        this.listener().onDisConnectOtherRoom(inRoom ? 0 : ERR_NOT_IN_ROOM, inRoom ? "" : "not in a room");
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        this.mAutoRecvAudio = autoRecvAudio;
        this.mAutoRecvVideo = autoRecvVideo;
    }

    // ---- publishing ----

    public void startPublishing(String streamId, int streamType) {
        log("startPublishing " + streamId + " " + streamType);
        // Always succeeds at once and sends nothing anywhere, unlike the SDK, which relays the
        // stream to a CDN.
        this.listener().onStartPublishing(0, "");
    }

    public void stopPublishing() {
        log("stopPublishing");
        this.listener().onStopPublishing(0, "");
    }

    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        log("startPublishCDNStream " + param.url);
        boolean hasUrl = !TextUtils.isEmpty(param.url);
        // Only the URL's emptiness is checked; no stream is pushed to it.
        this.listener().onStartPublishCDNStream(hasUrl ? 0 : ERR_PARAM_INVALID, hasUrl ? "" : "url is empty");
    }

    public void stopPublishCDNStream() {
        log("stopPublishCDNStream");
        this.listener().onStopPublishCDNStream(0, "");
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        log("setMixTranscodingConfig");
        this.mTranscodingConfig = config;
        // The config is kept and success reported at once; no mixed stream is made.
        this.listener().onSetMixTranscodingConfig(0, "");
    }

    public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParams,
                                   TRTCCloudDef.TRTCScreenShareParams shareParams) {
        // No screen is captured and both parameter objects are ignored; started is reported at
        // once.
        this.mScreenCapturing = true;
        this.listener().onScreenCaptureStarted();
    }

    public void pauseScreenCapture() {
        if (this.mScreenCapturing) this.listener().onScreenCapturePaused();
    }

    public void resumeScreenCapture() {
        if (this.mScreenCapturing) this.listener().onScreenCaptureResumed();
    }

    public void stopScreenCapture() {
        if (!this.mScreenCapturing) return;
        this.mScreenCapturing = false;
        this.listener().onScreenCaptureStopped(0);
    }

    // ---- video ----

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.mDeviceManager.switchCamera(frontCamera);
        this.updateLocalView(view);
        this.videoChanged();
    }

    public void updateLocalView(TXCloudVideoView view) {
        if (this.mLocalView != view) clear(this.mLocalView);
        this.mLocalView = view;
        show(view, this.mUserId == null ? "local" : this.mUserId, LOCAL_COLOR);
    }

    public void stopLocalPreview() {
        clear(this.mLocalView);
        this.mLocalView = null;
        this.videoChanged();
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        this.mVideoMuted = mute;
        this.videoChanged();
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        this.mVideoMuteImage = image;
        this.mVideoMuteImageFps = fps;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        this.updateRemoteView(userId, streamType, view);
    }

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        TXCloudVideoView old = this.mRemoteViews.put(userId, view);
        if (old != view) clear(old);
        if (this.member(userId) != null) show(view, userId, REMOTE_COLOR);
    }

    public void stopRemoteView(String userId, int streamType) {
        clear(this.mRemoteViews.remove(userId));
    }

    public void stopAllRemoteView() {
        for (TXCloudVideoView view : this.mRemoteViews.values()) clear(view);
        this.mRemoteViews.clear();
    }

    public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {
        this.mRemoteVideoMuted.put(userId, mute);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        this.mAllRemoteVideoMuted = mute;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.mEncParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        this.mQosParam = param;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        this.mLocalRenderParams = params;
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        this.mRemoteRenderParams.put(userId, params);
    }

    public void setVideoEncoderRotation(int rotation) {
        this.mEncoderRotation = rotation;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        this.mEncoderMirror = mirror;
    }

    public void setGSensorMode(int mode) {
        this.mGSensorMode = mode;
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        this.mSmallStreamEnabled = enable;
        this.mSmallStreamParam = smallVideoEncParam;
        return 0;
    }

    public int setRemoteVideoStreamType(String userId, int streamType) {
        this.mRemoteStreamTypes.put(userId, streamType);
        return 0;
    }

    /** Hands the listener a picture of the view that shows that user, or null when none shows. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        boolean local = TextUtils.isEmpty(userId) || userId.equals(this.mUserId);
        TXCloudVideoView view = local ? this.mLocalView : this.mRemoteViews.get(userId);
        // The picture is the placeholder drawn into the view, not a video frame as the SDK gives;
        // with nothing shown in the view or a view not yet laid out (width or height 0) the
        // listener gets null.
        if (view == null || view.getChildCount() == 0 || view.getWidth() == 0 || view.getHeight() == 0) {
            listener.onSnapshotComplete(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onSnapshotComplete(bitmap);
    }

    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        this.mWatermark = image;
        this.mWatermarkRect = new float[]{x, y, width};
    }

    // ---- audio ----

    public void startLocalAudio(int quality) {
        this.mAudioQuality = quality;
        this.mAudioStarted = true;
        this.audioChanged();
    }

    public void stopLocalAudio() {
        this.mAudioStarted = false;
        this.audioChanged();
    }

    public void muteLocalAudio(boolean mute) {
        this.mAudioMuted = mute;
        this.audioChanged();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        this.mRemoteAudioMuted.put(userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        this.mAllRemoteAudioMuted = mute;
    }

    public void setRemoteAudioVolume(String userId, int volume) {
        this.mRemoteAudioVolumes.put(userId, volume);
    }

    public void setAudioCaptureVolume(int volume) {
        this.mCaptureVolume = volume;
    }

    public int getAudioCaptureVolume() {
        return this.mCaptureVolume;
    }

    public void setAudioPlayoutVolume(int volume) {
        this.mPlayoutVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        return this.mPlayoutVolume;
    }

    /**
     * Only stored; unlike the SDK, no volume callbacks are ever fired at this interval.
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        this.mVolumeEvaluationInterval = intervalMs;
    }

    /** 0 started; -1 one is under way; -2 the file can't be created; -3 a suffix other than .pcm, .wav or .aac. */
    public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
        log("startAudioRecording " + params.filePath);
        if (this.mAudioRecordingPath != null) return -1;
        if (params.filePath == null || !params.filePath.matches(".*\\.(pcm|wav|aac)")) return -3;
        // createFile leaves an empty file; nothing records audio into it, while the SDK writes the
        // audio there.
        if (!createFile(params.filePath)) return -2;
        this.mAudioRecordingPath = params.filePath;
        return 0;
    }

    public void stopAudioRecording() {
        log("stopAudioRecording");
        this.mAudioRecordingPath = null;
    }

    public void startLocalRecording(TRTCCloudDef.TRTCLocalRecordingParams params) {
        log("startLocalRecording " + params.filePath);
        // Here too the file stays empty, and stopLocalRecording still reports it with code 0
        // though nothing was recorded.
        boolean created = createFile(params.filePath);
        this.mLocalRecordingPath = created ? params.filePath : null;
        this.listener().onLocalRecordBegin(created ? 0 : -1, params.filePath);
    }

    public void stopLocalRecording() {
        log("stopLocalRecording");
        if (this.mLocalRecordingPath == null) return;
        this.listener().onLocalRecordComplete(0, this.mLocalRecordingPath);
        this.mLocalRecordingPath = null;
    }

    // ---- messages ----

    /** An anchor in a room, cmdID 1 to 10, at most 1 KB. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        // The reliable and ordered flags are ignored; the message reaches only the clouds of this
        // process that share the room table, each at once.
        if (this.mRoomKey == null || !this.mAnchor || cmdID < 1 || cmdID > 10 || data == null || data.length > 1024) {
            return false;
        }
        int seq = ++this.mCmdSeq;
        for (TRTCCloud other : this.others()) other.listener().onRecvCustomCmdMsg(this.mUserId, cmdID, seq, data);
        return true;
    }

    /** In a room, at most 1 KB. */
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        // repeatCount is ignored and each message is delivered once at once, even when no video is
        // sent, whereas the SDK carries SEI inside the video stream.
        if (this.mRoomKey == null || data == null || data.length > 1024) return false;
        for (TRTCCloud other : this.others()) other.listener().onRecvSEIMsg(this.mUserId, data);
        return true;
    }

    // ---- debug ----

    public void showDebugView(int showType) {
        // Only stored; no debug overlay is drawn on the views.
        this.mDebugViewShowType = showType;
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
        this.mDebugViewMargins.put(userId, margin);
    }

    public void callExperimentalAPI(String jsonStr) {
        this.mExperimentalAPI = jsonStr;
    }

    // ---- logs ----

    public static String getSDKVersion() {
        // A fixed string in this stub rather than the SDK's build version.
        return VERSION;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void setConsoleEnabled(boolean enabled) {
        sConsoleEnabled = enabled;
    }

    public static void setLogCompressEnabled(boolean enabled) {
        sLogCompressEnabled = enabled;
    }

    public static void setLogDirPath(String path) {
        sLogDirPath = path;
    }

    public static void setLogListener(TRTCCloudListener.TRTCLogListener listener) {
        sLogListener = listener;
    }

    /** One info line: to the listener, the console and the log directory, when the set level lets it pass. */
    private static void log(String message) {
        // Only this class's own call lines are logged, all at INFO, so NULL or a set level ranked
        // above INFO drops every line; the SDK logs its own internal events as well.
        int level = TRTCCloudDef.TRTC_LOG_LEVEL_INFO;
        if (sLogLevel == TRTCCloudDef.TRTC_LOG_LEVEL_NULL || level < sLogLevel) return;
        if (sLogListener != null) sLogListener.onLog(message, level, TAG);
        if (sConsoleEnabled) Log.println(Log.VERBOSE + level, TAG, message);
        if (sLogDirPath == null) return;
        File dir = new File(sLogDirPath);
        dir.mkdirs();
        try (OutputStream out = sLogCompressEnabled
                ? new GZIPOutputStream(new FileOutputStream(new File(dir, "trtc.log.gz"), true))
                : new FileOutputStream(new File(dir, "trtc.log"), true)) {
            out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "log file: " + e);
        }
    }

    // ---- the room table ----

    private static String roomKey(int roomId, String strRoomId) {
        if (roomId > 0) return String.valueOf(roomId);
        return TextUtils.isEmpty(strRoomId) ? null : strRoomId;
    }

    private static List<TRTCCloud> members(String roomKey) {
        List<TRTCCloud> room = sRooms.get(roomKey);
        return room == null ? new ArrayList<TRTCCloud>() : room;
    }

    private List<TRTCCloud> others() {
        List<TRTCCloud> others = new ArrayList<>(members(this.mRoomKey));
        others.remove(this);
        return others;
    }

    private TRTCCloud member(String userId) {
        for (TRTCCloud other : this.others()) {
            if (other.mUserId.equals(userId)) return other;
        }
        return null;
    }

    private void join(String roomKey) {
        for (TRTCCloud other : members(roomKey)) {
            if (other.mAnchor) other.announceTo(this);
            if (this.mAnchor) this.announceTo(other);
        }
        List<TRTCCloud> room = sRooms.get(roomKey);
        if (room == null) sRooms.put(roomKey, room = new ArrayList<>());
        room.add(this);
        this.mRoomKey = roomKey;
        if (this.mLocalView != null) show(this.mLocalView, this.mUserId, LOCAL_COLOR);
    }

    private void leave() {
        List<TRTCCloud> others = this.others();
        members(this.mRoomKey).remove(this);
        if (this.mAnchor) {
            for (TRTCCloud other : others) other.listener().onRemoteUserLeaveRoom(this.mUserId, 0);
        }
        this.stopAllRemoteView();
        this.mRoomKey = null;
    }

    /** Tells another user in the room that this one is there, with the streams it sends. */
    private void announceTo(TRTCCloud other) {
        other.listener().onRemoteUserEnterRoom(this.mUserId);
        if (this.videoAvailable()) other.listener().onUserVideoAvailable(this.mUserId, true);
        if (this.audioAvailable()) other.listener().onUserAudioAvailable(this.mUserId, true);
    }

    private boolean videoAvailable() {
        return this.mLocalView != null && !this.mVideoMuted;
    }

    private boolean audioAvailable() {
        return this.mAudioStarted && !this.mAudioMuted;
    }

    private void videoChanged() {
        if (!this.mAnchor) return;
        for (TRTCCloud other : this.others()) other.listener().onUserVideoAvailable(this.mUserId, this.videoAvailable());
    }

    private void audioChanged() {
        if (!this.mAnchor) return;
        for (TRTCCloud other : this.others()) other.listener().onUserAudioAvailable(this.mUserId, this.audioAvailable());
    }

    private TRTCCloudListener listener() {
        return this.mListener == null ? NO_LISTENER : this.mListener;
    }

    // ---- the placeholder for the video ----

    private static void show(TXCloudVideoView view, String label, int color) {
        view.removeAllViews();
        view.setBackgroundColor(color);
        TextView text = new TextView(view.getContext());
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void clear(TXCloudVideoView view) {
        if (view == null) return;
        view.removeAllViews();
        view.setBackground(null);
    }

    private static boolean createFile(String path) {
        try {
            File file = new File(path);
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            return false;
        }
    }
}
