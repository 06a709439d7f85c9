package app.main;

import com.google.android.exoplayer2.Player;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pool of players: the ones in use are in activePlayers, the stopped ones wait in idlePlayers for
 * reuse. PlayerEventListener moves a player between the two and releases it when the idle queue
 * already holds maxIdle.
 */
public final class PlayerPool {
    public final Queue<Player> idlePlayers = new ConcurrentLinkedQueue<>();
    public final List<Player> activePlayers = new CopyOnWriteArrayList<>();
    public final int maxIdle;

    public PlayerPool(int maxIdle) {
        this.maxIdle = maxIdle;
    }
}
