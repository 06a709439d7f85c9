package videoevents;

/**
 * Stand-in for ExoPlayer's VideoRendererEventListener.EventDispatcher (its listener is private):
 * listener is a video.VideoListener.
 */
public class VideoEventDispatcher {
    public Object listener;
}
