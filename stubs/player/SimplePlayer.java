package player;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Stand-in for ExoPlayer's player as the app's player version had it (in 2.19.1 these members are
 * ExoPlayerImpl's, which is not public): the video output and the surface members that
 * TaskRunnable's kind 3 and TaskDispatcher's kind 6 call; they do nothing here but keep the output.
 */
public abstract class SimplePlayer implements ExoPlayer {
    public Object videoOutput;

    public void verifyThread() {
    }

    public void removeSurfaceCallbacks() {
    }

    public void sendRendererMessage(int trackType, int messageType, Object payload) {
    }

    public void setVideoOutput(Object videoOutput, boolean releaseOld) {
        this.videoOutput = videoOutput;
    }

    public void notifySurfaceSizeChanged(int width, int height) {
    }
}
