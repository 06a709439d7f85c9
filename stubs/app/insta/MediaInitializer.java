package app.insta;

import android.media.MediaMetadataRetriever;

/** Stand-in for Glide's VideoDecoder.MediaInitializer (not public): hands a media source to the retriever. */
public interface MediaInitializer {
    void initialize(MediaMetadataRetriever retriever, Object source);
}
