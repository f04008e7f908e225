// Stand-in for the Tencent TRTC SDK's device manager: a stand-in camera and audio device that keep what they are told.
package com.tencent.liteav.device;

public class TXDeviceManager {

    public enum TXSystemVolumeType {
        TXSystemVolumeTypeAuto,
        TXSystemVolumeTypeMedia,
        TXSystemVolumeTypeVOIP
    }

    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    /** The stand-in camera's largest zoom. */
    private static final float CAMERA_ZOOM_MAX = 5.0f;

    private boolean mFrontCamera = true;
    private float mZoomRatio = 1.0f;
    private boolean mAutoFocus;
    private int mFocusX;
    private int mFocusY;
    private boolean mTorch;
    private TXSystemVolumeType mSystemVolumeType = TXSystemVolumeType.TXSystemVolumeTypeAuto;
    private TXAudioRoute mAudioRoute = TXAudioRoute.TXAudioRouteSpeakerphone;

    public boolean isFrontCamera() {
        return this.mFrontCamera;
    }

    public int switchCamera(boolean frontCamera) {
        this.mFrontCamera = frontCamera;
        this.mTorch = this.mTorch && !frontCamera;
        return 0;
    }

    public float getCameraZoomMaxRatio() {
        // A fixed 5 in this stub; the SDK reports the open camera's own largest zoom.
        return CAMERA_ZOOM_MAX;
    }

    public int setCameraZoomRatio(float ratio) {
        this.mZoomRatio = Math.max(1.0f, Math.min(ratio, CAMERA_ZOOM_MAX));
        return 0;
    }

    public int enableCameraAutoFocus(boolean enable) {
        this.mAutoFocus = enable;
        return 0;
    }

    public boolean isAutoFocusEnabled() {
        return this.mAutoFocus;
    }

    /**
     * Only stored here; the SDK moves the camera's focus to that point.
     */
    public void setCameraFocusPosition(int x, int y) {
        this.mFocusX = x;
        this.mFocusY = y;
    }

    /** Only the back camera has a torch. */
    public boolean enableCameraTorch(boolean enable) {
        if (this.mFrontCamera) return false;
        this.mTorch = enable;
        return true;
    }

    public int setSystemVolumeType(TXSystemVolumeType type) {
        this.mSystemVolumeType = type;
        return 0;
    }

    public int setAudioRoute(TXAudioRoute route) {
        if (route == null) return -1;
        this.mAudioRoute = route;
        return 0;
    }
}
