package W;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Stand-in for ExoPlayer's ExoPlayerImpl, which is not public. The members TaskDispatcher's kind 6
 * uses: Z() verifyApplicationThread, T() removeSurfaceCallbacks, W(output, …)
 * setVideoOutputInternal, S(w, h) maybeNotifySurfaceSizeChanged, t the video output.
 */
public abstract class j0_2 implements ExoPlayer {
    public Object t;

    public void Z() {
    }

    public void T() {
    }

    public void W(Object videoOutput, boolean releaseOld) {
        this.t = videoOutput;
    }

    public void S(int width, int height) {
    }
}
