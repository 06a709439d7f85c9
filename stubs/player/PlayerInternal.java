package player;

/** Stand-in for ExoPlayer's ExoPlayerImplInternal (not public). */
public class PlayerInternal {
}
