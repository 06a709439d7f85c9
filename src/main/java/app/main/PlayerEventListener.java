/*
 * Player listener bound to one ExoPlayer and a shared PlayerPool. Most callbacks are empty.
 * Playback-state changes move the player between the pool's activePlayers and idlePlayers. Errors
 * show a toast, and timeline changes go to the interface's default method.
 */
package app.main;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import W.Z_2;
import com.google.android.exoplayer2.Player;
import player.SimplePlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import android.content.Context;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class PlayerEventListener implements Z_2 {
    /**
     * The pool is shared by reference, and this listener changes its lists directly on each state
     * change.
     */
    public final PlayerPool playbackQueues;
    public final ExoPlayer player;
    public final Context context;

    /**
     * The SimplePlayer argument is stored in an ExoPlayer field, so the same object is what gets
     * moved between the pool's lists.
     */
    public PlayerEventListener(PlayerPool playbackQueues, SimplePlayer player, Context context) {
        this.playbackQueues = playbackQueues;
        this.player = player;
        this.context = context;
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Z_2.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // The text is fixed, and the error's details are neither shown nor logged.
        Toast.makeText(context, "play error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    // States 1 and 4 move the player from the active list to the idle queue,
    // or call release() on it when the queue is over its limit; other states make it active.
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Player player = this.player;
        PlayerPool pool = this.playbackQueues;
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            // Removing from idlePlayers first keeps a player from being in both lists. addIfAbsent
            // keeps activePlayers free of duplicates when several non-ending states arrive in a
            // row. The cast needs activePlayers to be a CopyOnWriteArrayList at runtime.
            pool.idlePlayers.remove(player);
            ((CopyOnWriteArrayList) pool.activePlayers).addIfAbsent(player);
        } else {
            pool.activePlayers.remove(player);
            // The size is checked before adding, so the queue holds at most maxIdle players. With
            // maxIdle 2, a size of 2 releases the player.
            if (pool.idlePlayers.size() < pool.maxIdle) {
                pool.idlePlayers.add(player);
            } else {
                // A released player has already been removed from activePlayers and is not added
                // to idlePlayers, so the pool no longer refers to it. With maxIdle 0, every player
                // that goes idle or ends is released.
                player.release();
            }
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playerError) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters parameters) {
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
