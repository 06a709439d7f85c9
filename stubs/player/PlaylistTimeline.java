package player;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for ExoPlayer's PlaylistTimeline (not public): its child timelines. */
public abstract class PlaylistTimeline extends Timeline {
    public Timeline[] timelines;
}
