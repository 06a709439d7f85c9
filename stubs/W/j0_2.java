package W;

import com.google.android.exoplayer2.ExoPlayer;

/** Stand-in for ExoPlayer's ExoPlayerImpl, which is not public. */
public abstract class j0_2 implements ExoPlayer {
}
