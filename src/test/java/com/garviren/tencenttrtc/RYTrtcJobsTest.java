/*
 * Runs each script-facing job through call with a JSON argument string and checks its effect in
 * three ways. assertOk checks the answer, events or a sub user's Answers capture the events, and
 * state reads values from the cloud or its device manager. Tests that need two parties enter alice
 * with enter and add bob as a sub user in a chosen room, so bob's Answers show what another member
 * of the room receives. Files the jobs write are expected under folder, which the assertions treat
 * as the document root.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** One short test a job, each through RYTrtc as the script calls it. */
public class RYTrtcJobsTest extends TrtcTestBase {

    /**
     * The layout that preview and remote-view jobs add their video views to, as later assertions
     * on its children show.
     */
    private RelativeLayout container() {
        return activity.findViewById(R.id.container);
    }

    /**
     * Writes a 4 by 4 ARGB PNG into folder and returns its path. The mute-image test reads the
     * width 4 back from it.
     */
    private String image() throws Exception {
        File file = folder.newFile("img.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void componentViewIsTheMainLayoutWithItsContainer() {
        assertNotNull(container());
        // Before any job runs, the container exists and holds no views.
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void initMakesTheDocFolder() throws Exception {
        // The doc path is two levels deep, so init must create missing parent folders, not just
        // the last one.
        File doc = new File(folder.getRoot(), "a/b");
        assertOk(call("init", "{docPath:'" + doc + "'}"));
        assertTrue(doc.isDirectory());
    }

    @Test
    public void trtcListenerForwardsRoomEventsUntilRemoved() throws Exception {
        // The first entry in events must pass assertOk, just like an answer, before any room event
        // arrives.
        assertOk(events.list.get(0));
        enter(null, "alice", 1);
        assertTrue(events.of("onEnterRoom").get(0).getLongValue("result") > 0);
        // Once the listener is removed, exitRoom must produce no onExitRoom event at all.
        assertOk(call("removeTrtcListener", "{}"));
        call("exitRoom", "{}");
        assertTrue(events.of("onExitRoom").isEmpty());
    }

    @Test
    public void subCloudListenerSeesTheMainUserAndItsMessagesUntilRemoved() throws Exception {
        enter(null, "alice", 1);
        Answers bob = new Answers();
        String sub = subUser("bob", 1, bob);
        // Bob's first entry carries the listenerId that is needed later to remove exactly this
        // listener.
        assertNotNull(bob.list.get(0).getString("listenerId"));
        assertEquals("alice", bob.of("onRemoteUserEnterRoom").get(0).getString("userId"));
        // Each side sees the other: bob sees alice enter, and alice's events show bob.
        assertEquals("bob", events.of("onRemoteUserEnterRoom").get(0).getString("userId"));
        assertOk(call("sendCustomCmdMsg", "{cmdId:1,msg:'你好'}"));
        // Chinese text arrives unchanged, which depends on the listener decoding the message bytes
        // as UTF-8.
        assertEquals("你好", bob.of("onRecvCustomCmdMsg").get(0).getString("message"));
        String listenerId = bob.list.get(0).getString("listenerId");
        // The removal names both the sub cloud and the listener. After it, alice's exit no longer
        // reaches bob.
        assertOk(call("removeSubCloudListener", "{subCloudId:'" + sub + "',listenerId:'" + listenerId + "'}"));
        call("exitRoom", "{}");
        assertTrue(bob.of("onRemoteUserLeaveRoom").isEmpty());
    }

    @Test
    public void destroyReleasesTheSharedCloud() throws Exception {
        // The cloud is kept so its identity can be compared after destroy.
        TRTCCloud before = cloud();
        Answers bob = new Answers();
        subUser("bob", 1, bob);
        enter(null, "alice", 1);
        assertOk(call("destroy", "{}"));
        assertEquals("alice", bob.of("onRemoteUserLeaveRoom").get(0).getString("userId"));
        // A reference comparison: after destroy, cloud() must hand out a different object.
        assertFalse(before == cloud());
        // Destroy must also clear the keep-screen-on flag from the activity window.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void enterAndExitRoom() throws Exception {
        Answers bob = new Answers();
        // Bob is placed in room 7 before alice enters, so her arrival appears as his
        // onRemoteUserEnterRoom.
        subUser("bob", 7, bob);
        enter(null, "alice", 7);
        assertEquals("alice", bob.of("onRemoteUserEnterRoom").get(0).getString("userId"));
        assertOk(call("exitRoom", "{}"));
        // A normal exitRoom reports reason 0.
        assertEquals(0, events.of("onExitRoom").get(0).getIntValue("reason"));
        assertEquals("alice", bob.of("onRemoteUserLeaveRoom").get(0).getString("userId"));
    }

    @Test
    public void switchRoleMakesAnAudienceAnAnchor() throws Exception {
        Answers bob = new Answers();
        String sub = subUser("bob", 3, bob);
        // Alice enters room 3 with role 21, and bob sees no entry for her.
        assertOk(call("enterRoom", "{scene:1,params:{sdkAppId:1,userId:'alice',roomId:3,userSig:'s',role:21}}"));
        assertTrue(bob.of("onRemoteUserEnterRoom").isEmpty());
        // Switching her to role 20 answers with errCode 0, and only then does bob see her enter.
        assertOk(call("switchRole", "{role:20}"));
        assertEquals(0, events.of("onSwitchRole").get(0).getIntValue("errCode"));
        assertEquals("alice", bob.of("onRemoteUserEnterRoom").get(0).getString("userId"));
        // The subCloudId sends switchRole to bob's sub cloud. Setting him to 21 makes him leave
        // from alice's point of view.
        assertOk(call("switchRole", "{role:21,subCloudId:'" + sub + "'}"));
        assertEquals("bob", events.of("onRemoteUserLeaveRoom").get(0).getString("userId"));
    }

    @Test
    public void switchRoomMovesToTheOtherRoom() throws Exception {
        Answers bob = new Answers();
        subUser("bob", 2, bob);
        enter(null, "alice", 1);
        // Alice moves from room 1 into bob's room 2 with a new userSig, and bob sees her arrive.
        assertOk(call("switchRoom", "{roomId:2,userSig:'sig'}"));
        assertEquals(0, events.of("onSwitchRoom").get(0).getIntValue("errCode"));
        assertEquals("alice", bob.of("onRemoteUserEnterRoom").get(0).getString("userId"));
    }

    @Test
    public void connectAndDisconnectOtherRoom() throws Exception {
        subUser("bob", 2, new Answers());
        enter(null, "alice", 1);
        // Connecting to bob, who is in room 2, reports errCode 0.
        assertOk(call("connectOtherRoom", "{roomId:2,userId:'bob'}"));
        JSONObject connected = events.of("onConnectOtherRoom").get(0);
        assertEquals("bob", connected.getString("userId"));
        assertEquals(0, connected.getIntValue("errCode"));
        // The call for carol, who is in no room, still passes assertOk. The failure shows only as
        // a negative errCode in the second onConnectOtherRoom event.
        assertOk(call("connectOtherRoom", "{roomId:2,userId:'carol'}"));
        assertTrue(events.of("onConnectOtherRoom").get(1).getIntValue("errCode") < 0);
        assertOk(call("disconnectOtherRoom", "{}"));
        assertEquals(0, events.of("onDisConnectOtherRoom").get(0).getIntValue("errCode"));
    }

    @Test
    public void defaultStreamRecvMode() throws Exception {
        // The audio and video flags are stored separately, so false and true read back
        // independently.
        assertOk(call("setDefaultStreamRecvMode", "{isAudioAuto:false,isVideoAuto:true}"));
        assertEquals(false, state(cloud(), "mAutoRecvAudio"));
        assertEquals(true, state(cloud(), "mAutoRecvVideo"));
    }

    @Test
    public void createAndDestroySubCloud() throws Exception {
        enter(null, "alice", 1);
        String sub = subUser("bob", 1, new Answers());
        assertEquals("bob", events.of("onRemoteUserEnterRoom").get(0).getString("userId"));
        // Destroying bob's sub cloud shows in alice's events as bob leaving.
        assertOk(call("destroySubCloud", "{subCloudId:'" + sub + "'}"));
        assertEquals("bob", events.of("onRemoteUserLeaveRoom").get(0).getString("userId"));
    }

    @Test
    public void publishingStartAndStop() throws Exception {
        assertOk(call("startPublishing", "{streamId:'s1'}"));
        assertOk(call("stopPublishing", "{}"));
        // Both publishing calls answer ok, and each matching event reports err 0.
        assertEquals(0, events.of("onStartPublishing").get(0).getIntValue("err"));
        assertEquals(0, events.of("onStopPublishing").get(0).getIntValue("err"));
    }

    @Test
    public void cdnPublishStartAndStop() throws Exception {
        // The test expects err 0 even though the CDN host uses the .invalid domain.
        assertOk(call("startPublishCDNStream", "{appId:1,bizId:2,url:'rtmp://cdn.invalid/live/s1'}"));
        assertOk(call("stopPublishCDNStream", "{}"));
        assertEquals(0, events.of("onStartPublishCDNStream").get(0).getIntValue("err"));
        assertEquals(0, events.of("onStopPublishCDNStream").get(0).getIntValue("err"));
    }

    @Test
    public void localPreviewShowsAtTheScaledRectUntilStopped() throws Exception {
        // The script's rect is scaled by 1.5 before use. For example, x 10 becomes margin 15, y 20
        // becomes 30, w 100 becomes 150 and h 80 becomes 120.
        assertOk(call("startLocalPreview", "{rect:{x:10,y:20,w:100,h:80},isFront:true}"));
        TXCloudVideoView view = (TXCloudVideoView) container().getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertArrayEquals(new int[]{15, 30, 150, 120},
                new int[]{params.leftMargin, params.topMargin, params.width, params.height});
        // While previewing, the view holds one child. After the stop it holds none and has left
        // the container.
        assertEquals(1, view.getChildCount());
        assertOk(call("stopLocalPreview", "{}"));
        assertEquals(0, view.getChildCount());
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void muteLocalVideoTellsTheOthers() throws Exception {
        Answers bob = new Answers();
        subUser("bob", 1, bob);
        enter(null, "alice", 1);
        call("startLocalPreview", "{rect:{x:0,y:0,w:10,h:10}}");
        // Bob first sees the video as available from the preview, then as unavailable after the
        // mute, in that order.
        assertOk(call("muteLocalVideo", "{isMute:true}"));
        List<JSONObject> video = bob.of("onUserVideoAvailable");
        assertEquals(true, video.get(0).get("available"));
        assertEquals(false, video.get(1).get("available"));
    }

    @Test
    public void videoMuteImage() throws Exception {
        // Sets the mute image from the file image() wrote, at 10 fps. The stored bitmap is 4
        // pixels wide and the fps reads back as 10.
        assertOk(call("setVideoMuteImage", "{img:'" + image() + "',fps:10}"));
        assertEquals(4, ((Bitmap) state(cloud(), "mVideoMuteImage")).getWidth());
        assertEquals(10, (int) state(cloud(), "mVideoMuteImageFps"));
    }

    @Test
    public void remoteViewShowsTheUserUntilStopped() throws Exception {
        subUser("bob", 1, new Answers());
        enter(null, "alice", 1);
        assertOk(call("startRemoteView", "{userId:'bob',rect:{x:0,y:0,w:40,h:40}}"));
        TXCloudVideoView view = (TXCloudVideoView) container().getChildAt(0);
        // The width 40 becomes 60, the same 1.5 scale that the local preview uses.
        assertEquals(60, view.getLayoutParams().width);
        assertEquals(1, view.getChildCount());
        assertOk(call("stopRemoteView", "{userId:'bob'}"));
        // stopRemoteView removes the view from the container and clears its child.
        // stopAllRemoteView then removes a remote view that was started again.
        assertEquals(0, container().getChildCount());
        assertEquals(0, view.getChildCount());
        call("startRemoteView", "{userId:'bob',rect:{x:0,y:0,w:40,h:40}}");
        assertOk(call("stopAllRemoteView", "{}"));
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void subCloudRemoteViewsAreStoppedByTheirOwnSubCloud() throws Exception {
        String sub = subUser("bob", 1, new Answers());
        enter(null, "alice", 1);
        call("startRemoteView", "{userId:'bob',rect:{x:0,y:0,w:40,h:40}}");
        TXCloudVideoView bob = (TXCloudVideoView) container().getChildAt(0);
        String alice = "{subCloudId:'" + sub + "',userId:'alice',rect:{x:0,y:0,w:40,h:40}}";
        // The same rect is used through bob's sub cloud to show alice, so the container briefly
        // holds two views.
        call("startRemoteView", alice);
        assertOk(call("stopRemoteView", "{subCloudId:'" + sub + "',userId:'alice'}"));
        assertEquals(1, container().getChildCount());
        call("startRemoteView", alice);
        assertOk(call("stopAllRemoteView", "{subCloudId:'" + sub + "'}"));
        // Stops that name the sub cloud remove only that sub cloud's views. Bob's view, started
        // from the main cloud, stays as the only child.
        assertEquals(1, container().getChildCount());
        assertEquals(bob, container().getChildAt(0));
    }

    @Test
    public void muteRemoteVideoOneAndAll() throws Exception {
        call("startRemoteView", "{userId:'bob',rect:{x:0,y:0,w:40,h:40}}");
        assertOk(call("muteRemoteVideoStream", "{userId:'bob',isMute:true}"));
        assertEquals(true, ((Map<?, ?>) state(cloud(), "mRemoteVideoMuted")).get("bob"));
        assertOk(call("muteRemoteVideoStream", "{userId:'bob',isMute:false}"));
        assertEquals(false, ((Map<?, ?>) state(cloud(), "mRemoteVideoMuted")).get("bob"));
        // Muting and unmuting one user changes only that user's entry in the map and leaves the
        // view in place. muteAll sets a separate flag.
        assertEquals(1, container().getChildCount());
        assertOk(call("muteAllRemoteVideoStreams", "{isMute:true}"));
        assertEquals(true, state(cloud(), "mAllRemoteVideoMuted"));
    }

    @Test
    public void videoEncoderParam() throws Exception {
        assertOk(call("setVideoEncoderParam", "{videoResolution:112,videoBitrate:1200,resMode:1,videoFps:20}"));
        TRTCCloudDef.TRTCVideoEncParam param = state(cloud(), "mEncParam");
        // The fields are listed as resolution, resolution mode, fps, bitrate and minimum bitrate.
        // The minimum bitrate was not given and reads 0.
        assertArrayEquals(new int[]{112, 1, 20, 1200, 0},
                new int[]{param.videoResolution, param.videoResolutionMode, param.videoFps, param.videoBitrate, param.minVideoBitrate});
    }

    @Test
    public void networkQosParam() throws Exception {
        assertOk(call("setNetworkQosParam", "{preference:1,mode:0}"));
        TRTCCloudDef.TRTCNetworkQosParam param = state(cloud(), "mQosParam");
        // preference 1 and mode 0 are stored as preference and controlMode.
        assertEquals(1, param.preference);
        assertEquals(0, param.controlMode);
    }

    @Test
    public void videoEncoderRotation() throws Exception {
        assertOk(call("setVideoEncoderRotation", "{rotation:2}"));
        // The rotation number is stored as given, 2.
        assertEquals(2, (int) state(cloud(), "mEncoderRotation"));
    }

    @Test
    public void videoEncoderMirror() throws Exception {
        assertOk(call("setVideoEncoderMirror", "{isMirror:true}"));
        assertEquals(true, state(cloud(), "mEncoderMirror"));
    }

    @Test
    public void gSensorMode() throws Exception {
        assertOk(call("setGSensorMode", "{mode:2}"));
        assertEquals(2, (int) state(cloud(), "mGSensorMode"));
    }

    @Test
    public void smallVideoStream() throws Exception {
        // Enabling the small stream stores both the flag and its resolution, 104.
        assertOk(call("enableEncSmallVideoStream", "{enable:true,videoResolution:104,videoBitrate:200}"));
        assertEquals(true, state(cloud(), "mSmallStreamEnabled"));
        assertEquals(104, ((TRTCCloudDef.TRTCVideoEncParam) state(cloud(), "mSmallStreamParam")).videoResolution);
    }

    @Test
    public void remoteVideoStreamType() throws Exception {
        assertOk(call("setRemoteVideoStreamType", "{userId:'bob',streamType:1}"));
        // Stream types are kept per user, keyed by userId.
        assertEquals(1, ((Map<?, ?>) state(cloud(), "mRemoteStreamTypes")).get("bob"));
    }

    @Test
    public void localAndRemoteRenderParams() throws Exception {
        assertOk(call("setLocalRenderParams", "{fillMode:1,mirrorType:2,rotation:3}"));
        TRTCCloudDef.TRTCRenderParams local = state(cloud(), "mLocalRenderParams");
        // The local render values 1, 2 and 3 land in fillMode, mirrorType and rotation.
        assertArrayEquals(new int[]{1, 2, 3}, new int[]{local.fillMode, local.mirrorType, local.rotation});
        assertOk(call("setRemoteRenderParams", "{userId:'bob',renderParams:{fillMode:1,rotation:1}}"));
        TRTCCloudDef.TRTCRenderParams remote = (TRTCCloudDef.TRTCRenderParams)
                ((Map<?, ?>) state(cloud(), "mRemoteRenderParams")).get("bob");
        // The remote params omit mirrorType, so it reads 0 while the other two keep the given
        // values.
        assertArrayEquals(new int[]{1, 0, 1}, new int[]{remote.fillMode, remote.mirrorType, remote.rotation});
    }

    @Test
    public void snapshotWritesThePreviewAsPngUnderDocPath() throws Exception {
        enter(null, "alice", 1);
        call("startLocalPreview", "{rect:{x:0,y:0,w:40,h:20}}");
        // An empty userId snapshots the local preview started above.
        JSONObject answer = call("snapshotVideo", "{userId:''}");
        assertOk(answer);
        File png = new File(answer.getString("path"));
        // The PNG is written to tencentTrtc/snapshot under the doc root.
        assertEquals(new File(folder.getRoot(), "tencentTrtc/snapshot"), png.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
        // The preview width 40 scales to 60 in the saved image, and one pixel must match a fixed
        // colour.
        assertEquals(60, bitmap.getWidth());
        assertEquals(Color.rgb(0x1E, 0x3A, 0x8A), bitmap.getPixel(1, 1));
        // A user with no view gives an answer whose path is null.
        assertNull(call("snapshotVideo", "{userId:'nobody'}").get("path"));
    }

    @Test
    public void localAudioStartMuteStop() throws Exception {
        Answers bob = new Answers();
        subUser("bob", 1, bob);
        enter(null, "alice", 1);
        assertOk(call("startLocalAudio", "{quality:2}"));
        assertOk(call("muteLocalAudio", "{isMute:true}"));
        assertOk(call("stopLocalAudio", "{}"));
        List<JSONObject> audio = bob.of("onUserAudioAvailable");
        // Bob sees the audio as available after startLocalAudio and unavailable at the next
        // change. Quality 2 is stored.
        assertEquals(true, audio.get(0).get("available"));
        assertEquals(false, audio.get(1).get("available"));
        assertEquals(2, (int) state(cloud(), "mAudioQuality"));
    }

    @Test
    public void remoteAudioMuteMuteAllAndVolume() throws Exception {
        assertOk(call("muteRemoteAudio", "{userId:'bob',isMute:true}"));
        assertOk(call("muteAllRemoteAudio", "{isMute:true}"));
        assertOk(call("setRemoteAudioVolume", "{userId:'bob',volume:30}"));
        // The per-user mute and volume are keyed by userId, and the mute-all flag is held apart
        // from them.
        assertEquals(true, ((Map<?, ?>) state(cloud(), "mRemoteAudioMuted")).get("bob"));
        assertEquals(true, state(cloud(), "mAllRemoteAudioMuted"));
        assertEquals(30, ((Map<?, ?>) state(cloud(), "mRemoteAudioVolumes")).get("bob"));
    }

    @Test
    public void captureAndPlayoutVolumeSetAndGet() throws Exception {
        // Before any set, the capture volume reads 100. Afterwards the capture and playout volumes
        // read back separately.
        assertEquals(100, call("getAudioCaptureVolume", "{}").getIntValue("volume"));
        assertOk(call("setAudioCaptureVolume", "{volume:80}"));
        assertOk(call("setAudioPlayoutVolume", "{volume:60}"));
        assertEquals(80, call("getAudioCaptureVolume", "{}").getIntValue("volume"));
        assertEquals(60, call("getAudioPlayoutVolume", "{}").getIntValue("volume"));
    }

    @Test
    public void volumeEvaluation() throws Exception {
        assertOk(call("enableAudioVolumeEvaluation", "{interval:300}"));
        // The evaluation interval is stored as given, in the script's units.
        assertEquals(300, (int) state(cloud(), "mVolumeEvaluationInterval"));
    }

    @Test
    public void audioRecordingWritesUnderDocPath() throws Exception {
        assertOk(call("startAudioRecording", "{filePath:'rec/a.aac',type:0}"));
        // Starting the recording already creates the file under the doc root. A second recording
        // with type 1 and a .wav name also answers ok.
        assertTrue(new File(folder.getRoot(), "rec/a.aac").isFile());
        assertOk(call("stopAudioRecording", "{}"));
        assertOk(call("startAudioRecording", "{filePath:'rec/b.wav',type:1}"));
    }

    @Test
    public void localRecordingStartAndStop() throws Exception {
        assertOk(call("startLocalRecording", "{filePath:'video/a.mp4',recordType:2}"));
        String path = new File(folder.getRoot(), "video/a.mp4").getPath();
        // The begin and complete events carry the same absolute path under the doc root, and the
        // file exists once recording has begun.
        assertEquals(path, events.of("onLocalRecordBegin").get(0).getString("storagePath"));
        assertTrue(new File(path).isFile());
        assertOk(call("stopLocalRecording", "{}"));
        assertEquals(path, events.of("onLocalRecordComplete").get(0).getString("storagePath"));
    }

    @Test
    public void cameraDevice() throws Exception {
        call("startLocalPreview", "{rect:{x:0,y:0,w:10,h:10},isFront:true}");
        // With the front camera, the torch request returns status false. After switching to the
        // back camera, the same request answers ok.
        assertEquals(true, call("isFrontCamera", "{}").get("isFront"));
        assertEquals(false, call("enableCameraTorch", "{enable:true}").get("status"));
        assertOk(call("switchCamera", "{isFront:false}"));
        assertEquals(false, call("isFrontCamera", "{}").get("isFront"));
        assertOk(call("enableCameraTorch", "{enable:true}"));
        // The maximum zoom must be above 1 for the ratio 2 to be valid. The device manager then
        // holds ratio 2.0 and focus y 6.
        float max = call("getCameraZoomMaxRatio", "{}").getFloatValue("maxRatio");
        assertTrue(max > 1);
        assertOk(call("setCameraZoomRatio", "{ratio:2}"));
        assertOk(call("enableCameraAutoFocus", "{enable:true}"));
        assertEquals(true, call("isAutoFocusEnabled", "{}").get("enable"));
        assertOk(call("setCameraFocusPosition", "{x:5,y:6}"));
        TXDeviceManager device = cloud().getDeviceManager();
        assertEquals(2.0f, (float) state(device, "mZoomRatio"), 0);
        assertEquals(6, (int) state(device, "mFocusY"));
    }

    @Test
    public void audioDevice() throws Exception {
        assertOk(call("setSystemVolumeType", "{type:2}"));
        assertOk(call("setAudioRoute", "{route:1}"));
        TXDeviceManager device = cloud().getDeviceManager();
        // Type 2 reads back as TXSystemVolumeTypeVOIP and route 1 as TXAudioRouteEarpiece.
        assertEquals(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP, state(device, "mSystemVolumeType"));
        assertEquals(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece, state(device, "mAudioRoute"));
    }

    @Test
    public void watermark() throws Exception {
        assertOk(call("setWatermark", "{img:'" + image() + "',rect:{x:0.1,y:0.2,w:0.3,h:0.1}}"));
        assertNotNull(state(cloud(), "mWatermark"));
        // The stored rect holds exactly three values, x, y and w, equal to the given fractions. h
        // is not among them.
        assertArrayEquals(new float[]{0.1f, 0.2f, 0.3f}, state(cloud(), "mWatermarkRect"), 0);
    }

    @Test
    public void seiMessageReachesTheOthers() throws Exception {
        Answers bob = new Answers();
        subUser("bob", 1, bob);
        enter(null, "alice", 1);
        assertOk(call("sendSEIMsg", "{msg:'sei',repeatCount:1}"));
        // The SEI text sent by alice reaches bob as the data string.
        assertEquals("sei", bob.of("onRecvSEIMsg").get(0).getString("data"));
    }

    @Test
    public void sdkVersion() throws Exception {
        // The version answer must equal what the SDK reports directly.
        assertEquals(TRTCCloud.getSDKVersion(), call("getSDKVersion", "{}").getString("version"));
    }

    @Test
    public void logsGoToListenerAndDirAtTheSetLevel() throws Exception {
        Answers logs = new Answers();
        // The log listener gets its own Answers, so log lines stay separate from events.
        call("setLogListener", "{}", logs);
        File dir = new File(folder.getRoot(), "logs");
        assertOk(call("setLogDirPath", "{path:'" + dir + "'}"));
        assertOk(call("setConsoleEnabled", "{enable:true}"));
        assertOk(call("setLogLevel", "{level:2}"));
        enter(null, "alice", 1);
        JSONObject line = logs.of("onLog").get(0);
        assertEquals(2, line.getIntValue("level"));
        // At level 2, entering the room produces a level-2 line mentioning enterRoom, both in the
        // listener and in trtc.log under the chosen folder.
        assertTrue(line.getString("log").contains("enterRoom"));
        assertTrue(new String(Files.readAllBytes(new File(dir, "trtc.log").toPath())).contains("enterRoom"));
        assertOk(call("setLogCompressEnabled", "{enable:true}"));
        call("exitRoom", "{}");
        // With compression enabled, the next exitRoom leaves trtc.log.gz in the folder.
        assertTrue(new File(dir, "trtc.log.gz").isFile());
        assertOk(call("setLogLevel", "{level:4}"));
        call("exitRoom", "{}");
        assertOk(call("removeLogListener", "{}"));
        call("startPublishing", "{streamId:'s'}");
        // Two onLog events arrive in total. Raising the level to 4 and removing the listener must
        // keep the later calls from adding more.
        assertEquals(2, logs.of("onLog").size());
    }

    @Test
    public void debugViewAndMargin() throws Exception {
        assertOk(call("showDebugView", "{showType:2}"));
        assertOk(call("setDebugViewMargin", "{userId:'alice',margin:{x:0.1,y:0.2,r:0.3,b:0.4}}"));
        assertEquals(2, (int) state(cloud(), "mDebugViewShowType"));
        TRTCCloud.TRTCViewMargin margin = (TRTCCloud.TRTCViewMargin)
                ((Map<?, ?>) state(cloud(), "mDebugViewMargins")).get("alice");
        assertArrayEquals(new float[]{0.1f, 0.2f, 0.3f, 0.4f},
                new float[]{margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin}, 0);
    }

    @Test
    public void experimentalApi() throws Exception {
        assertOk(call("callExperimentalAPI", "{jsonStr:'{\"api\":\"x\"}'}"));
        // The jsonStr is stored verbatim, with its inner quotes kept.
        assertEquals("{\"api\":\"x\"}", state(cloud(), "mExperimentalAPI"));
    }
}
