package audio;

/** Stand-in for ExoPlayer's AudioRendererEventListener as the app's player version named it. */
public interface AudioListener {
    void onDecoderReleased(String decoderName);

    void onSinkError(Exception error);
}
