package styles;

/**
 * Stand-in for ExoPlayer's TtmlStyle (not public): a TTML style that takes the attributes an
 * ancestor sets and it does not. The stand-in carries no attributes, so inherit changes nothing.
 */
public final class Style {
    public Style inherit(Style ancestor) {
        return this;
    }
}
