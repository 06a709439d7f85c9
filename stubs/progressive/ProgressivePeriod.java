package progressive;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaPeriod (not public), the fields its setSeekMap lambda
 * (TaskRunnable's default kind) writes.
 */
public class ProgressivePeriod {
    public IcyHeaders streamHeaders;
    public SeekMap seekMap;
    public long durationUs;
    public long length;
    public boolean isLive;
    public int dataType;
    public Listener listener;
    public boolean prepared;

    public void maybeFinishPrepare() {
    }

    /** Stand-in for ProgressiveMediaPeriod.Listener. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}
