package scroll;

/**
 * Stand-in for the library scroll host of TaskDispatcher's kind 3 (a RecyclerView/ViewPager
 * internal): its handler (a routing.Router) gets the follow-up posted.
 */
public class ScrollHost {
    public Object handler;
}
