/*
 * Abstract base joining ReviewServiceBase and ReviewService, with zero default flags.
 */
package review;

public abstract class ReviewServiceStub extends ReviewServiceBase implements ReviewService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
