package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Scroll listener of the saved list: image loads pause while a fling settles and resume once the
 * list is dragged or comes to rest.
 */
public final class FeedTouchHelper extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView;

    public FeedTouchHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RequestManager requests = Glide.with(this.recyclerView.getContext());
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            requests.pauseRequests();
        } else {
            requests.resumeRequests();
        }
    }
}
