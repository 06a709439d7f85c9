package player;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for ExoPlayer's ExoPlayerImpl.MediaSourceHolderSnapshot (private): its timeline. */
public class MediaSourceSnapshot {
    public Timeline timeline;
}
