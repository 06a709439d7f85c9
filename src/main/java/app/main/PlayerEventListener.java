package app.main;

import R0.p_2;

import W.K_2;
import W.X_2;
import W.Z_2;
import W.c0_2;
import W.j0_2;
import W.m_2;
import W.p0_2;

import android.content.Context;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import y0.a0_2;

/**
 * Moves the player between the active list and the idle queue on playback state changes, and shows
 * a toast on playback errors.
 */
public final class PlayerEventListener implements Z_2 {
    public final ItemClickListener playbackQueues;
    public final m_2 player;
    public final Context context;

    public PlayerEventListener(ItemClickListener playbackQueues, j0_2 player, Context context) {
        this.playbackQueues = playbackQueues;
        this.player = player;
        this.context = context;
    }

    @Override
    public final void I(int reason) {
    }

    @Override
    public final void V(boolean isPlaying) {
    }

    @Override
    public final void a(int state) {
    }

    @Override
    public final void c(int repeatMode) {
    }

    @Override
    public final void e(p0_2 timeline, int reason) {
        M.c_2.a(this, timeline, reason);
    }

    @Override
    public final void h(List cues) {
    }

    @Override
    public final void k(boolean isLoading) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void z(boolean reason) {
    }

    @Override
    public final void m(W.l_2 error) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, "play error", 0).show();
    }

    @Override
    public final void p(int newState, boolean oldState) {
    }

    @Override
    public final void s(K_2 mediaItem, int reason) {
    }

    // States 1 and 4 move the player from the active list to the idle queue,
    // or call a() on it when the queue is over its limit; other states make it active.
    @Override
    public final void t(int playbackState) {
        c0_2 player = this.player;
        ItemClickListener listener = this.playbackQueues;
        // The player is removed from one pool before being added to the other, so a state change
        // does not leave it in both.
        if (playbackState != 1 && playbackState != 4) {
            ((ConcurrentLinkedQueue) listener.idlePlayers).remove(player);
            ((CopyOnWriteArrayList) listener.activePlayers).add(player);
        } else {
            ((CopyOnWriteArrayList) listener.activePlayers).remove(player);
            // The size is checked before adding, so the queue can reach maxIdle + 1. With maxIdle
            // 2, a size of 2 passes and the queue grows to 3.
            if (((ConcurrentLinkedQueue) listener.idlePlayers).size() <= listener.maxIdle) {
                ((ConcurrentLinkedQueue) listener.idlePlayers).add(player);
            } else {
                player.a();
            }
        }
    }

    @Override
    public final void w(X_2 playerError) {
    }

    @Override
    public final void L(int periodIndex, boolean positionDiscontinuity) {
    }

    @Override
    public final void g(W.a0_2 parameters) {
    }

    @Override
    public final void R() {
    }

    @Override
    public final void G(a0_2 positionInfo, p_2 eventData) {
    }
}
