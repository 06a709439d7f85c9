/*
 * Bottom sheet that shows media in a three-column staggered grid for the user to pick and
 * download. onCreate builds the adapter and views and gives each control an ActionClickListener.
 * Checkbox clicks arrive as EventBus posts on the main thread, which is why the dialog registers
 * in onStart and unregisters in onStop. onItemSelected and the select-all path keep hasSelection
 * and both labels in step with the items' selected flags. downloadSelected logs the click, shows a
 * toast, launches SaveSelectedImages on the IO dispatcher and dismisses the dialog.
 */
package app.browser.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valderio.downloaderinstag.R;
import com.valderio.downloaderinstag.ui.main.AgentStaggeredGridLayoutManager;
import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo;
import com.valderio.downloaderinstag.ui.main.brower.UserProfile;
import com.valderio.htmlpaser.impl.BrowserParser;

import dialogs.AppBottomSheetDialog;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineStart;

import app.feed.SheetDismissListener;

import analytics.AnalyticsHelper;

import app.tasks.TaskRunnable;

import ui.adapters.ItemAdapter;

import clipboard.ToastTask;

import loopers.DialogHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SelectionDialog extends AppBottomSheetDialog {

    public final DialogHandler handler;

    public RecyclerView recyclerView;

    public TextView selectAllText;

    public ProgressBar progressBar;

    public TextView selectionCountText;

    public BrowserAdapter adapter;

    public UserProfile userProfile;

    public final BrowserParser parser = new BrowserParser();

    public boolean receiveEnded;

    public boolean hasSelection = true;

    public final CopyOnWriteArrayList receivedMedia = new CopyOnWriteArrayList();

    /**
     * Stores the flag, then posts a TaskRunnable to the count label's queue. Nothing is posted
     * until onCreate has found the label.
     */
    public final void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
        View view = this.selectionCountText;
        if (view != null) {
            view.post(new TaskRunnable(22, view, this));
        }
    }

    public final void downloadSelected() {
        Bundle bundle = new Bundle();

        bundle.putString("action", "browser_download");

        FirebaseAnalytics fa = AnalyticsHelper.instance;
        // The click is logged only when AnalyticsHelper holds an analytics instance.
        if (fa != null) {
            fa.a.b(bundle, (String) null, "click", false);
        }

        GlobalScope scope = GlobalScope.INSTANCE;
        Context ctx = this.getContext();
        if (ctx != null) {
            String text = ctx.getString(R.string.download_started);
            // The toast is launched on the main dispatcher because it touches the UI.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ToastTask(ctx, text, null));
        }

        // Because this runs in GlobalScope, the coroutine is not cancelled by the dismiss that
        // follows.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveSelectedImages(this, null));
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_selection);
        // The adapter starts with no item list, so the counts below treat it as having no items
        // until a list is set.
        this.adapter = new BrowserAdapter(this.getContext(), null);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.media_list);
        this.selectAllText = (TextView) this.findViewById(R.id.select_all_text);
        this.selectionCountText = (TextView) this.findViewById(R.id.selection_count_text);
        this.progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);
        View view = this.findViewById(R.id.close_icon);
        if (view != null) {
            view.setOnClickListener(new ActionClickListener(this, 0));
        }

        view = this.selectionCountText;
        if (view != null) {
            view.setOnClickListener(new ActionClickListener(this, 1));
        }

        RecyclerView list = this.recyclerView;
        if (list != null) {
            list.setLayoutManager(new AgentStaggeredGridLayoutManager(3));
        }

        list = this.recyclerView;
        if (list != null) {
            list.setAdapter(this.adapter);
        }

        view = this.selectAllText;
        if (view != null) {
            view.setOnClickListener(new ActionClickListener(this, 2));
        }

        view = this.selectAllText;
        if (view != null) {
            // Starts selected, so the first tap on select-all clears every item.
            view.setSelected(true);
        }

        this.setOnDismissListener(new SheetDismissListener(this, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onItemSelected(DisplayInfo item) {
        ItemAdapter currentAdapter = this.adapter;
        List items;
        int selectedCount = 0;
        // Counts the selected items. For example, 3 of 5 checked gives selectedCount 3, which
        // turns hasSelection on and leaves select-all unselected.
        if (currentAdapter != null && (items = currentAdapter.items) != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                DisplayInfo info = (DisplayInfo) iterator.next();
                if (info.getSelected()) {
                    ++selectedCount;
                }
            }
        }

        this.setHasSelection(selectedCount > 0);
        TextView selectAll = this.selectAllText;
        if (selectAll != null) {
            List allItems = null;
            ItemAdapter adapterNow = this.adapter;
            if (adapterNow != null) {
                allItems = adapterNow.items;
            }

            boolean allSelected = false;
            // With no list, select-all stays unselected. An empty list counts as all selected,
            // because 0 equals its size of 0.
            if (allItems != null && selectedCount == allItems.size()) {
                allSelected = true;
            }

            selectAll.setSelected(allSelected);
        }

        View selectAllView = this.selectAllText;
        if (selectAllView != null && selectAllView.isSelected()) {
            TextView label = this.selectAllText;
            if (label != null) {
                label.setText(this.getContext().getString(R.string.unselect_all));
            }
        } else {
            TextView label = this.selectAllText;
            if (label != null) {
                label.setText(this.getContext().getString(R.string.select_all));
            }
        }

        if (selectedCount == 0) {
            TextView countText = this.selectionCountText;
            if (countText != null) {
                countText.setText(this.getContext().getString(R.string.download_count_empty));
            }
        } else {
            TextView countText = this.selectionCountText;
            if (countText != null) {
                String format = this.getContext().getString(R.string.download_selected);
                Object[] args = new Object[]{String.valueOf(selectedCount)};
                String text = String.format(format, Arrays.copyOf(args, 1));
                countText.setText(text);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so item events reach the dialog only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public SelectionDialog(Context context) {
        super(context);

        Looper mainLooper = Looper.getMainLooper();
        this.handler = new DialogHandler(this, mainLooper, 2);
    }
}
