package video;

import android.view.Surface;

/** Stand-in for ExoPlayer's VideoRendererEventListener as the app's player version had it. */
public interface VideoListener {
    void onDecoderReleased(String decoderName);

    void onRenderedFirstFrame(Surface surface);
}
