/*
 * Checks the RYTrtc component's argument checks and refusals by calling it as a page's script
 * does, through TrtcTestBase. Each test asserts the code and msg of an answer, and where it
 * matters, that no event reached a listener. The licence test is the one test that runs the
 * LicenceServer, which refuses every app; the calls it gates run after that server has stopped.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.garviren.sdktoken.LicenceServer;

import org.junit.Test;

import java.io.File;

/** The checks and error paths that the jobs rest on. */
public class RYTrtcRulesTest extends TrtcTestBase {

    /**
     * This is the msg, in Chinese, that each licence-gated call is expected to answer with code
     * 110: the app is not registered with the sdktoken platform.
     */
    private static final String UNREGISTERED = "您未注册sdktoken平台应用, 请先开通";

    @Test
    public void missingRequiredKeysAnswer110() throws Exception {
        // A missing required key answers code 110, and the msg names every key the call needs, not
        // only the one that is absent.
        assertCode(110, "rect参数为必填", call("startLocalPreview", "{}"));
        assertCode(110, "userId和rect参数为必填", call("startRemoteView", "{userId:'bob'}"));
        assertCode(110, "appId、bizId和url参数为必填", call("startPublishCDNStream", "{appId:1,bizId:2}"));
        assertCode(110, "scene和params参数为必填", call("enterRoom", "{scene:0}"));
        assertCode(110, "subCloudId参数为必填", call("addSubCloudListener", "{}"));
    }

    @Test
    public void refusedLicenceGatesItsCalls() throws Exception {
        // tearDown clears SERVER_PROPERTY, so this check runs with no server address at all, and
        // it still gives false.
        assertEquals(false, RYTrtcUtils.getInstance().checkAuth("/app/trtc/auth", new JSONObject()));
        LicenceServer server = new LicenceServer();
        System.setProperty(RYTrtcUtils.SERVER_PROPERTY, server.start());
        try {
            assertEquals(false, RYTrtcUtils.getInstance().checkAuth("/app/trtc/auth", new JSONObject()));
            assertNull(RYTrtcUtils.getInstance().getUserSig("/app/trtc/getusersig", "alice"));
            // init with isServerAuth:true still answers with status true while the server refuses;
            // the refusal shows only in the calls after it.
            assertOk(call("init", "{docPath:'" + folder.getRoot() + "',isServerAuth:true,sdkAppId:1400000001}"));
        } finally {
            server.stop();
        }
        String[] gated = {"setMixTranscodingConfig", "updateLocalView", "updateRemoteView", "setBeautyStyle",
                "setBeautyLevel", "setWhitenessLevel", "setRuddyLevel", "enableSharpnessEnhancement", "setFilter",
                "setFilterStrength", "enableVoiceEarMonitor", "setVoiceEarMonitorVolume", "setVoiceReverbType",
                "setVoiceChangerType", "setVoiceCaptureVolume", "setMusicListener", "removeMusicListener",
                "startPlayMusic", "stopPlayMusic", "pausePlayMusic", "resumePlayMusic", "setMusicPublishVolume",
                "setMusicPlayoutVolume", "setAllMusicVolume", "setMusicPitch", "setMusicSpeedRate",
                "getMusicCurrentPosInMS", "seekMusicToPosInMS", "getMusicDurationInMS", "startScreenCapture",
                "stopScreenCapture", "pauseScreenCapture", "resumeScreenCapture"};
        for (String method : gated) {
            // One argument set carries every key any of these methods reads. A missing-key answer
            // would also be code 110 but with another msg, so it cannot pass for the gate's
            // answer.
            assertCode(110, UNREGISTERED, call(method, "{id:1,userId:'bob',mode:1,level:5,volume:50,path:'a.mp3'}"));
        }
        assertCode(110, UNREGISTERED, call("enterRoom",
                "{scene:0,params:{sdkAppId:1,userId:'alice',strRoomId:'r1',userSig:'s'}}"));
        // The same call with a numeric roomId and no userSig is expected to answer the
        // userSig-required msg, not the gate's.
        assertCode(110, "params中的userSig参数为必填", call("enterRoom",
                "{scene:0,params:{sdkAppId:1,userId:'alice',roomId:1}}"));
        assertCode(110, UNREGISTERED, call("switchRoom", "{roomId:2,strRoomId:'r2'}"));
        // None of the refused enterRoom calls may deliver an onEnterRoom event to the listener
        // kept by setTrtcListener.
        assertTrue(events.of("onEnterRoom").isEmpty());
    }

    @Test
    public void refusedDataModelValues() throws Exception {
        // An out-of-range value answers 110 with "<key>取值非法" (illegal value), and no room or
        // publishing event follows.
        assertCode(110, "role取值非法", call("switchRole", "{role:5}"));
        assertCode(110, "scene取值非法", call("enterRoom", "{scene:9,params:{sdkAppId:1,userId:'alice',roomId:1,userSig:'s'}}"));
        assertCode(110, "streamType取值非法", call("startPublishing", "{streamId:'s',streamType:7}"));
        assertTrue(events.of("onEnterRoom").isEmpty() && events.of("onStartPublishing").isEmpty());
        call("setVideoEncoderRotation", "{rotation:1}");
        // The shared cloud's mEncoderRotation is expected to stay at -1 after this call.
        assertEquals(-1, (int) state(cloud(), "mEncoderRotation"));
        RYTrtcDataModel model = RYTrtcDataModel.getInstance();
        assertEquals(1, model.hyVideoRotation(1));
        // Unknown inputs to the data model give -1 for a resolution and null for a voice changer
        // type or for jsImage with a null first argument.
        assertEquals(-1, model.hyVideoResolution(113));
        assertNull(model.hyVoiceChangeType(12));
        assertNull(model.jsImage(null, "a.png"));
        // Role 22 is not refused with 110; enterRoom answers ok, and the failure shows only as a
        // negative result in the onEnterRoom event.
        assertOk(call("enterRoom", "{scene:1,params:{sdkAppId:1,userId:'alice',roomId:1,userSig:'s',role:22}}"));
        assertTrue(events.of("onEnterRoom").get(0).getIntValue("result") < 0);
    }

    @Test
    public void switchRoomWithoutRoomIdAnswersOnceAndSwitchesNothing() throws Exception {
        // The main cloud first enters room 1, so a switch has a room to leave.
        enter(null, "alice", 1);
        Answers answers = new Answers();
        call("switchRoom", "{userSig:'s'}", answers);
        // Exactly one answer is expected, so no second answer may follow the missing-room error.
        assertEquals(1, answers.list.size());
        assertCode(110, "roomId不能同时为空", answers.list.get(0));
        assertTrue(events.of("onSwitchRoom").isEmpty());
    }

    @Test
    public void audioRecordingResultCodes() throws Exception {
        assertOk(call("startAudioRecording", "{filePath:'a.aac',type:0}"));
        assertCode(-1, "录音已经开始", call("startAudioRecording", "{filePath:'b.aac',type:0}"));
        // Stopping here keeps the next starts from being answered -1 for a recording already
        // running.
        call("stopAudioRecording", "{}");
        assertCode(-3, "后缀指定的音频格式不支持", call("startAudioRecording", "{filePath:'a.mp3',type:0}"));
        // A directory named dir.wav in the docPath given at init has a suffix that is accepted,
        // but no file can be made there, so the expected answer is -2.
        new File(folder.getRoot(), "dir.wav").mkdir();
        assertCode(-2, "文件或目录创建失败", call("startAudioRecording", "{filePath:'dir.wav',type:0}"));
    }

    @Test
    public void failuresAnswer911() throws Exception {
        assertCode(911, "docPath参数为必填项, 必须为plus.io.convertLocalFileSystemURL('_doc')的系统路径",
                call("init", "{}"));
        // Route 9 is expected to fail in the SDK call and answer 911, not to be refused as an
        // illegal value with 110.
        assertCode(911, "设置设备音频路由失败", call("setAudioRoute", "{route:9}"));
    }

    @Test
    public void messagesOutsideTheirLimitsAreNotSent() throws Exception {
        Answers bob = new Answers();
        // Bob joins room 1 through a sub-cloud with its own listener, so any message alice sent
        // would show in bob's answers.
        subUser("bob", 1, bob);
        // The main cloud has not entered a room yet, so the send gives status false.
        assertEquals(false, call("sendCustomCmdMsg", "{cmdId:1,msg:'x'}").get("status"));
        enter(null, "alice", 1);
        // cmdId 11 and, below, a 1025-character SEI message are both expected to be refused with
        // status false, and bob receives neither.
        assertEquals(false, call("sendCustomCmdMsg", "{cmdId:11,msg:'x'}").get("status"));
        assertEquals(false, call("sendSEIMsg", "{msg:'" + new String(new char[1025]).replace('\0', 'x')
                + "',repeatCount:1}").get("status"));
        assertTrue(bob.of("onRecvCustomCmdMsg").isEmpty() && bob.of("onRecvSEIMsg").isEmpty());
    }
}
