package player;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for ExoPlayer's PlaybackInfo (not public): its timeline. */
public class PlaybackInfo {
    public Timeline timeline = Timeline.EMPTY;
}
