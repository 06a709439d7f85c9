package player;

import java.util.ArrayList;

/**
 * Stand-in for ExoPlayer's ExoPlayerImpl (not public), the state TaskRunnable's kind 5 updates; the
 * update itself does nothing here.
 */
public class PlayerImpl {
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final ArrayList mediaSourceSnapshots = new ArrayList();

    public void updatePlaybackInfo(PlaybackInfo playbackInfo, boolean positionDiscontinuity, int discontinuityReason,
            int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed) {
    }
}
