// Stand-in for the Tencent TRTC SDK's audio effect manager: voice settings and background music kept per id.
package com.tencent.liteav.audio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public class TXAudioEffectManager {

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2, TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5, TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7
    }

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2, TXLiveVoiceChangerType_3,
        TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5, TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7,
        TXLiveVoiceChangerType_8, TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** One background music: what was asked of it and where it stands. */
    private static class Music {
        AudioMusicParam param;
        long position;
        boolean paused;
        int publishVolume = 100;
        int playoutVolume = 100;
        float pitch;
        float speedRate = 1.0f;
    }

    private boolean mEarMonitor;
    private int mEarMonitorVolume = 100;
    private TXVoiceReverbType mReverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;
    private TXVoiceChangerType mChangerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;
    private int mVoiceCaptureVolume = 100;
    private int mAllMusicVolume = 100;
    private final Map<Integer, TXMusicPlayObserver> mObservers = new HashMap<>();
    private final Map<Integer, Music> mMusics = new HashMap<>();

    public void enableVoiceEarMonitor(boolean enable) {
        this.mEarMonitor = enable;
    }

    public void setVoiceEarMonitorVolume(int volume) {
        this.mEarMonitorVolume = volume;
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        this.mReverbType = type;
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        this.mChangerType = type;
    }

    public void setVoiceCaptureVolume(int volume) {
        this.mVoiceCaptureVolume = volume;
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            this.mObservers.remove(id);
        } else {
            this.mObservers.put(id, observer);
        }
    }

    /** Plays a file that exists; the position starts at startTimeMS. */
    public boolean startPlayMusic(AudioMusicParam param) {
        // Nothing plays here: the position moves only by seek, and onPlayProgress is never called.
        // The TRTC SDK plays the file and reports progress through onPlayProgress while it plays.
        if (param.path == null || !new File(param.path).isFile()) return false;
        Music music = this.music(param.id);
        music.param = param;
        music.position = param.startTimeMS;
        music.paused = false;
        TXMusicPlayObserver observer = this.mObservers.get(param.id);
        if (observer != null) observer.onStart(param.id, 0);
        return true;
    }

    public void stopPlayMusic(int id) {
        Music music = this.mMusics.get(id);
        if (music == null || music.param == null) return;
        music.param = null;
        TXMusicPlayObserver observer = this.mObservers.get(id);
        if (observer != null) observer.onComplete(id, 0);
    }

    public void pausePlayMusic(int id) {
        this.music(id).paused = true;
    }

    public void resumePlayMusic(int id) {
        this.music(id).paused = false;
    }

    public void setMusicPublishVolume(int id, int volume) {
        this.music(id).publishVolume = volume;
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        this.music(id).playoutVolume = volume;
    }

    public void setAllMusicVolume(int volume) {
        this.mAllMusicVolume = volume;
    }

    public void setMusicPitch(int id, float pitch) {
        this.music(id).pitch = pitch;
    }

    public void setMusicSpeedRate(int id, float speedRate) {
        this.music(id).speedRate = speedRate;
    }

    /** -1 when the music is not playing. */
    public long getMusicCurrentPosInMS(int id) {
        Music music = this.mMusics.get(id);
        return music == null || music.param == null ? -1 : music.position;
    }

    public int seekMusicToPosInMS(int id, int pts) {
        this.music(id).position = pts;
        return 0;
    }

    /** The file's length where javax.sound.sampled can read it, else -1. */
    public long getMusicDurationInMS(String path) {
        // javax.sound.sampled reads formats such as WAV but not MP3, so an MP3 path gives -1 here.
        // The TRTC SDK reports the length of MP3 background music.
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
            if (format.getFrameLength() < 0) return -1;
            return (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
        } catch (Exception e) {
            return -1;
        }
    }

    private Music music(int id) {
        Music music = this.mMusics.get(id);
        if (music == null) {
            music = new Music();
            this.mMusics.put(id, music);
        }
        return music;
    }
}
