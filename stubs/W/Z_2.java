package W;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Stand-in for ExoPlayer's Player.Listener as the app's player version had it: the Player.Listener
 * of ExoPlayer 2.19.1 plus two callbacks that 2.19.1 no longer has.
 */
public interface Z_2 extends Player.Listener {
    default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    default void onSeekProcessed() {
    }
}
