/*
 * Turns TRTC SDK callbacks into JSON events for the script. The single TRTCCloudListener held here
 * implements the SDK callbacks, and each one hands its name and a list of name/value pairs to
 * send. send builds the JSON object and delivers it through the callback set by setCallback. Until
 * a callback is set, or after it is set to null, events are dropped rather than queued.
 */
package com.garviren.tencenttrtc;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;

/**
 * Forwards each SDK event to the script's kept-alive callback as {"eventType": the SDK callback's
 * name, and its arguments under the SDK's parameter names}. Nothing is sent without a callback.
 */
public class RYTrtcListener {

    /**
     * Read by send on every event. Replacing it redirects all later events, and null silences
     * them.
     */
    private JSCallback mCallback;

    /**
     * One listener object lives as long as this class. getListener always returns this same
     * instance, so changing the callback redirects events without swapping the listener.
     */
    private final TRTCCloudListener mListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Only the code and message are forwarded; extraInfo is dropped.
            send("onError", "errCode", errCode, "errMsg", errMsg);
        }

        @Override
        public void onEnterRoom(long result) {
            // Passed as a long. The tests treat a value above 0 as a successful entry.
            send("onEnterRoom", "result", result);
        }

        @Override
        public void onExitRoom(int reason) {
            send("onExitRoom", "reason", reason);
        }

        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            send("onSwitchRole", "errCode", errCode, "errMsg", errMsg);
        }

        @Override
        public void onSwitchRoom(int errCode, String errMsg) {
            send("onSwitchRoom", "errCode", errCode, "errMsg", errMsg);
        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            send("onConnectOtherRoom", "userId", userId, "errCode", errCode, "errMsg", errMsg);
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            send("onDisConnectOtherRoom", "errCode", errCode, "errMsg", errMsg);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            send("onRemoteUserEnterRoom", "userId", userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            send("onRemoteUserLeaveRoom", "userId", userId, "reason", reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            send("onUserVideoAvailable", "userId", userId, "available", available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            send("onUserAudioAvailable", "userId", userId, "available", available);
        }

        @Override
        public void onStartPublishing(int err, String errMsg) {
            // The publishing and transcoding events use the key "err", not "errCode", following
            // the SDK parameter names.
            send("onStartPublishing", "err", err, "errMsg", errMsg);
        }

        @Override
        public void onStopPublishing(int err, String errMsg) {
            send("onStopPublishing", "err", err, "errMsg", errMsg);
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
            send("onStartPublishCDNStream", "err", err, "errMsg", errMsg);
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
            send("onStopPublishCDNStream", "err", err, "errMsg", errMsg);
        }

        @Override
        public void onSetMixTranscodingConfig(int err, String errMsg) {
            send("onSetMixTranscodingConfig", "err", err, "errMsg", errMsg);
        }

        @Override
        public void onScreenCaptureStarted() {
            // Events without arguments carry only the eventType key.
            send("onScreenCaptureStarted");
        }

        @Override
        public void onScreenCapturePaused() {
            send("onScreenCapturePaused");
        }

        @Override
        public void onScreenCaptureResumed() {
            send("onScreenCaptureResumed");
        }

        @Override
        public void onScreenCaptureStopped(int reason) {
            send("onScreenCaptureStopped", "reason", reason);
        }

        @Override
        public void onLocalRecordBegin(int errCode, String storagePath) {
            send("onLocalRecordBegin", "errCode", errCode, "storagePath", storagePath);
        }

        @Override
        public void onLocalRecordComplete(int errCode, String storagePath) {
            send("onLocalRecordComplete", "errCode", errCode, "storagePath", storagePath);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            // The raw bytes are decoded as UTF-8 into a string so the JSON can carry them. Bytes
            // that are not valid UTF-8 become replacement characters. The key "cmdID" keeps the
            // SDK's capitalisation.
            send("onRecvCustomCmdMsg", "userId", userId, "cmdID", cmdID, "seq", seq,
                    "message", new String(message, StandardCharsets.UTF_8));
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {
            // SEI data is decoded as UTF-8, the same way as custom command messages.
            send("onRecvSEIMsg", "userId", userId, "data", new String(data, StandardCharsets.UTF_8));
        }
    };

    /**
     * 设置事件回调
     * @param callback
     */
    public void setCallback(JSCallback callback) {
        // Replaces any earlier callback; passing null stops all forwarding.
        this.mCallback = callback;
    }

    /**
     * 获取SDK监听
     * @return
     */
    public TRTCCloudListener getListener() {
        return this.mListener;
    }

    /**
     * Sends one event: its name, then the argument names and values in pairs.
     */
    private void send(String eventType, Object... arguments) {
        // Returns before building the object, so no JSON is made when no one is listening.
        if (this.mCallback == null) return;
        JSONObject result = new JSONObject();
        result.put("eventType", eventType);
        // Reads the arguments as name/value pairs, so each call must pass an even count, as every
        // call here does. For example, send("onSwitchRole", "errCode", 0, "errMsg", "ok") produces
        // {"eventType":"onSwitchRole","errCode":0,"errMsg":"ok"}.
        for (int i = 0; i < arguments.length; i += 2) {
            result.put((String) arguments[i], arguments[i + 1]);
        }
        // Keeping the callback alive lets the same script function receive every later event, not
        // only the first.
        this.mCallback.invokeAndKeepAlive(result);
    }
}
