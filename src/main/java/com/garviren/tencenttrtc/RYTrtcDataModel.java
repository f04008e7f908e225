/*
 * Translates numbers sent by the script into the TRTC SDK's own constants and objects, and saves
 * bitmaps as files for it. Each integer hy* method checks the number against its own list of SDK
 * constants through the varargs defined, which returns the number unchanged or -1. Each enum
 * method uses the array defined instead, which takes the number as a position in the enum's
 * values(). hyMixUserList builds mix users from a JSON array and sends each streamType through the
 * same check. Callers share one instance from getInstance, and setPath must run before jsImage
 * because jsImage resolves every image path under that root.
 */
package com.garviren.tencenttrtc;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The script sends the SDK's own numbers. Each hy* method returns the value when the SDK defines
 * it for that parameter and -1 when not; the enum mappings return null when not.
 */
public class RYTrtcDataModel {

    /**
     * Created lazily by getInstance and then shared, so anything stored on it, such as mPath, is
     * seen by every caller.
     */
    private static RYTrtcDataModel mInstance;
    /**
     * Root folder for jsImage; it stays null until setPath is called.
     */
    private String mPath;

    /**
     * 获取单例
     * @return
     */
    public static synchronized RYTrtcDataModel getInstance() {
        // The method is synchronized, so two first calls on different threads cannot each create
        // an instance.
        if (mInstance == null) {
            mInstance = new RYTrtcDataModel();
        }
        return mInstance;
    }

    /**
     * 设置文件根目录
     * @param path
     */
    public void setPath(String path) {
        // No check is made here; jsImage later joins this root and the relative path with "/".
        this.mPath = path;
    }

    /**
     * 应用场景
     * @param value
     * @return
     */
    public int hyAppScene(int value) {
        // A number that equals none of these four constants comes back as -1 and is not passed on
        // as a scene.
        return this.defined(value, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL, TRTCCloudDef.TRTC_APP_SCENE_LIVE,
                TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
    }

    /**
     * 角色
     * @param value
     * @return
     */
    public int hyRole(int value) {
        return this.defined(value, TRTCCloudDef.TRTCRoleAnchor, TRTCCloudDef.TRTCRoleAudience);
    }

    /**
     * 进房角色
     * @param value
     * @return
     */
    public int hyRoleType(int value) {
        // Uses exactly the set accepted by hyRole, so both methods accept and refuse the same
        // numbers.
        return this.hyRole(value);
    }

    /**
     * 视频流类型
     * @param value
     * @return
     */
    public int hyVideoStreamType(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL,
                TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    }

    /**
     * 视频分辨率
     * @param value
     * @return
     */
    public int hyVideoResolution(int value) {
        // Matching is by value, and the first equal constant wins. Any number that is not one of
        // these resolution constants gives -1.
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080);
    }

    /**
     * 视频宽高比模式
     * @param value
     * @return
     */
    public int hyVideoResolutionMode(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE,
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT);
    }

    /**
     * 流控偏好
     * @param value
     * @return
     */
    public int hyVideoQosPreference(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH,
                TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR);
    }

    /**
     * 流控模式
     * @param value
     * @return
     */
    public int hyControlMode(int value) {
        return this.defined(value, TRTCCloudDef.VIDEO_QOS_CONTROL_CLIENT, TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER);
    }

    /**
     * 画面填充模式
     * @param value
     * @return
     */
    public int hyVideoRenderMode(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
    }

    /**
     * 画面镜像模式
     * @param value
     * @return
     */
    public int hyVideoMirrorType(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO, TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE,
                TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
    }

    /**
     * 画面旋转角度
     * @param value
     * @return
     */
    public int hyVideoRotation(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_ROTATION_0, TRTCCloudDef.TRTC_VIDEO_ROTATION_90,
                TRTCCloudDef.TRTC_VIDEO_ROTATION_180, TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
    }

    /**
     * 编码旋转角度, 仅支持0度和180度
     * @param value
     * @return
     */
    public int hyVideoEncoderRotation(int value) {
        // Only the 0 and 180 constants pass. The 90 and 270 constants, which hyVideoRotation
        // accepts, give -1 here.
        return this.defined(value, TRTCCloudDef.TRTC_VIDEO_ROTATION_0, TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
    }

    /**
     * 重力感应模式
     * @param value
     * @return
     */
    public int hyGSensorMode(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE, TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT,
                TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
    }

    /**
     * 音频质量
     * @param value
     * @return
     */
    public int hyAudioQuality(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH, TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT,
                TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
    }

    /**
     * 录音内容
     * @param value
     * @return
     */
    public int hyAudioRecordingContent(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_AUDIO_RECORDING_CONTENT_ALL,
                TRTCCloudDef.TRTC_AUDIO_RECORDING_CONTENT_LOCAL, TRTCCloudDef.TRTC_AUDIO_RECORDING_CONTENT_REMOTE);
    }

    /**
     * 本地录制类型
     * @param value
     * @return
     */
    public int hyRecordType(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_RECORD_TYPE_AUDIO, TRTCCloudDef.TRTC_RECORD_TYPE_VIDEO,
                TRTCCloudDef.TRTC_RECORD_TYPE_BOTH);
    }

    /**
     * 混流模式
     * @param value
     * @return
     */
    public int hyTranscodingConfigMode(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_TranscodingConfigMode_Unknown,
                TRTCCloudDef.TRTC_TranscodingConfigMode_Manual, TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PureAudio,
                TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PresetLayout,
                TRTCCloudDef.TRTC_TranscodingConfigMode_Template_ScreenSharing);
    }

    /**
     * 美颜风格
     * @param value
     * @return
     */
    public int hyBeautyStyle(int value) {
        return this.defined(value, TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE,
                TRTCCloudDef.TRTC_BEAUTY_STYLE_PITU);
    }

    /**
     * 日志等级
     * @param value
     * @return
     */
    public int hyLogLevel(int value) {
        // Includes TRTC_LOG_LEVEL_NULL, so that level counts as defined and is passed through
        // unchanged.
        return this.defined(value, TRTCCloudDef.TRTC_LOG_LEVEL_VERBOSE, TRTCCloudDef.TRTC_LOG_LEVEL_DEBUG,
                TRTCCloudDef.TRTC_LOG_LEVEL_INFO, TRTCCloudDef.TRTC_LOG_LEVEL_WARN, TRTCCloudDef.TRTC_LOG_LEVEL_ERROR,
                TRTCCloudDef.TRTC_LOG_LEVEL_FATAL, TRTCCloudDef.TRTC_LOG_LEVEL_NULL);
    }

    /**
     * SDK日志等级转为js取值
     * @param level
     * @return
     */
    public int jsLogLevel(int level) {
        // Runs the same check in the SDK-to-script direction. A defined SDK level comes back as
        // itself and anything else as -1, so the script and the SDK use the same numbers.
        return this.hyLogLevel(level);
    }

    /**
     * 系统音量类型
     * @param value
     * @return
     */
    public TXDeviceManager.TXSystemVolumeType hyDeviceSystemVolumeType(int value) {
        // The number is taken as a position in values(): 0 gives the first constant, and a
        // negative number or one at or past the count gives null.
        return this.defined(value, TXDeviceManager.TXSystemVolumeType.values());
    }

    /**
     * 音频路由
     * @param value
     * @return
     */
    public TXDeviceManager.TXAudioRoute hyAudioRoute(int value) {
        return this.defined(value, TXDeviceManager.TXAudioRoute.values());
    }

    /**
     * 混响类型
     * @param value
     * @return
     */
    public TXAudioEffectManager.TXVoiceReverbType hyVoiceReverbType(int value) {
        return this.defined(value, TXAudioEffectManager.TXVoiceReverbType.values());
    }

    /**
     * 变声类型
     * @param value
     * @return
     */
    public TXAudioEffectManager.TXVoiceChangerType hyVoiceChangeType(int value) {
        return this.defined(value, TXAudioEffectManager.TXVoiceChangerType.values());
    }

    /**
     * 混流用户列表
     * @param list
     * @return
     */
    public ArrayList<TRTCCloudDef.TRTCMixUser> hyMixUserList(JSONArray list) {
        // Users are added in the order of the input array. The list argument must not be null,
        // since its size is read at once.
        ArrayList<TRTCCloudDef.TRTCMixUser> users = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            TRTCCloudDef.TRTCMixUser user = new TRTCCloudDef.TRTCMixUser();
            // fastjson's getString gives null for a missing key, while getIntValue and
            // getBooleanValue give 0 and false. So a missing zOrder or pureAudio silently becomes
            // 0 or false.
            user.userId = item.getString("userId");
            user.roomId = item.getString("roomId");
            user.zOrder = item.getIntValue("zOrder");
            // A streamType that is not one of the three SDK stream constants is stored as -1.
            user.streamType = this.hyVideoStreamType(item.getIntValue("streamType"));
            user.pureAudio = item.getBooleanValue("pureAudio");
            // The rect is optional. Its keys w and h fill width and height, and when it is absent
            // the user's position and size keep the values TRTCMixUser starts with.
            JSONObject rect = item.getJSONObject("rect");
            if (rect != null) {
                user.x = rect.getIntValue("x");
                user.y = rect.getIntValue("y");
                user.width = rect.getIntValue("w");
                user.height = rect.getIntValue("h");
            }
            users.add(user);
        }
        return users;
    }

    /**
     * 保存图片为PNG并返回绝对路径
     * @param bitmap
     * @param path
     * @return
     */
    public String jsImage(Bitmap bitmap, String path) {
        // A null bitmap returns null without touching the disk.
        if (bitmap == null) return null;
        // The path is relative to mPath. For example, root "root" and path "snapshot/a.png" give
        // the file root/snapshot/a.png.
        File file = new File(this.mPath + "/" + path);
        // Creates any missing folders. The result is not checked, because a folder that already
        // exists makes mkdirs return false; a real failure shows up as an IOException when the
        // stream opens.
        file.getParentFile().mkdirs();
        // Try-with-resources closes the stream on every exit, including the early return below.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and Android ignores the quality argument for it. A false result
            // from compress means nothing usable was written, so null is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The absolute path is what the script receives, so it does not depend on how mPath was
        // written.
        return file.getAbsolutePath();
    }

    /**
     * The value when it is one of the SDK's, else -1.
     */
    private int defined(int value, int... sdkValues) {
        // A linear scan over the few constants. Repeated constants in a list do no harm.
        for (int sdkValue : sdkValues) {
            if (sdkValue == value) return value;
        }
        // -1 is the single marker for any number that matched no constant.
        return -1;
    }

    /**
     * The SDK enum constant for the value, else null.
     */
    private <T> T defined(int value, T[] sdkValues) {
        // Checking both ends keeps out-of-range numbers from throwing. For example, with four
        // constants, 3 gives the last one and 4 gives null.
        return value >= 0 && value < sdkValues.length ? sdkValues[value] : null;
    }
}
