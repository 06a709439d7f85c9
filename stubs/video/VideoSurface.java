package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer's SphericalGLSurfaceView fields (private there) that TaskDispatcher's
 * kind 6 releases: the surface, its texture and the player it renders for.
 */
public class VideoSurface {
    public Surface surface;
    public SurfaceTexture texture;
    public Player player;
}
