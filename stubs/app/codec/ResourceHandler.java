package app.codec;

import com.bumptech.glide.load.Options;

import java.io.File;

/** Stand-in for the GIF resource encoder callbacks the code implements (a Glide internal under another name). */
public interface ResourceHandler {
    boolean encodeTo(Object data, File file, Options options);

    int getPriority(Options options);
}
