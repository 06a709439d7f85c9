package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer's SphericalGLSurfaceView fields (private there) that TaskRunnable's kind 3
 * swaps and TaskDispatcher's kind 6 releases: the surface texture, its surface and the player it
 * renders for.
 */
public class VideoSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public Player player;
}
