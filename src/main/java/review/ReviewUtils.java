/*
 * Holds one shared Logger, created when the class loads.
 */
package review;

import logging.Logger;

public abstract class ReviewUtils {
    public static final Logger LOG = new Logger("PhoneskyVerificationUtils");
}
