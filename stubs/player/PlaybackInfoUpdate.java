package player;

/**
 * Stand-in for ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate (its PlaybackInfo is not
 * public), as TaskRunnable's kind 5 reads it.
 */
public class PlaybackInfoUpdate {
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;
}
