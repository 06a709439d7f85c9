package x;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Turns an input Resource into a result Resource, given Options params.
 */
public interface a_2 {
    Resource u(Resource input, Options params);
}
