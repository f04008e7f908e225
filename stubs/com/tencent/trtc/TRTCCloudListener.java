// Stand-in for the Tencent TRTC SDK's event listener: the events that the stand-in cloud fires.
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Every event method has an empty body, so a subclass overrides only the callbacks it needs and
 * the rest do nothing; snapshot results and log lines come through the two nested interfaces
 * instead.
 */
public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {}

    public void onEnterRoom(long result) {}

    public void onExitRoom(int reason) {}

    public void onSwitchRole(int errCode, String errMsg) {}

    public void onSwitchRoom(int errCode, String errMsg) {}

    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {}

    public void onDisConnectOtherRoom(int errCode, String errMsg) {}

    public void onRemoteUserEnterRoom(String userId) {}

    public void onRemoteUserLeaveRoom(String userId, int reason) {}

    public void onUserVideoAvailable(String userId, boolean available) {}

    public void onUserAudioAvailable(String userId, boolean available) {}

    public void onStartPublishing(int err, String errMsg) {}

    public void onStopPublishing(int err, String errMsg) {}

    public void onStartPublishCDNStream(int err, String errMsg) {}

    public void onStopPublishCDNStream(int err, String errMsg) {}

    public void onSetMixTranscodingConfig(int err, String errMsg) {}

    public void onScreenCaptureStarted() {}

    public void onScreenCapturePaused() {}

    public void onScreenCaptureResumed() {}

    public void onScreenCaptureStopped(int reason) {}

    public void onLocalRecordBegin(int errCode, String storagePath) {}

    public void onLocalRecordComplete(int errCode, String storagePath) {}

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {}

    public void onRecvSEIMsg(String userId, byte[] data) {}

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }

    public interface TRTCLogListener {
        void onLog(String log, int level, String module);
    }
}
