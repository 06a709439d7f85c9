package player;

/**
 * Stand-in for ExoPlayer's ExoPlayerImpl (not public), the surface members TaskRunnable's kind 3
 * calls; they do nothing here but keep the output.
 */
public abstract class SimplePlayer extends W.j0_2 {
    public void verifyThread() {
    }

    public void removeSurfaceCallbacks() {
    }

    public void sendRendererMessage(int trackType, int messageType, Object payload) {
    }

    public void setVideoOutput(Object videoOutput, boolean releaseOld) {
        this.t = videoOutput;
    }

    public void notifySurfaceSizeChanged(int width, int height) {
    }
}
