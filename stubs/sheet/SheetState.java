package sheet;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for Material's SideSheetBehavior.StateSettlingTracker (not public), which
 * TaskDispatcher's kind 7 runs: the pending flag, the target state (edge), the behavior (handle)
 * with the members the tracker reads (its drag helper, its state, setStateInternal).
 */
public class SheetState {
    public boolean pending;
    public Behavior handle;
    public int edge;

    public void onVelocityNeeded(int state) {
    }

    /** Stand-in for SideSheetBehavior's non-public drag helper, state and setStateInternal. */
    public static class Behavior {
        public ViewDragHelper viewDragHelper;
        public int state;

        public void setStateInternal(int state) {
            this.state = state;
        }
    }
}
