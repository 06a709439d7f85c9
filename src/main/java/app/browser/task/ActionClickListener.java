/*
 * Handles clicks on SelectionDialog's controls and picks its behaviour from the action code it was
 * built with: 0 closes the dialog, 1 starts the download of the selected media, and any other
 * value toggles select-all. The download path checks the currently tracked activity and the
 * Android version. With a FragmentActivity on API 23 to 28, and the stored "can_show" flag and
 * AppUtils.requestStoragePermission both true, it requests the write-storage permission and routes
 * the outcome to a PermissionCallback bound to the dialog. Otherwise it calls downloadSelected
 * directly. The toggle path rewrites every item's selected flag, refreshes the list and relabels
 * the dialog's two text views.
 */
package app.browser.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valderio.downloaderinstag.R;
import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ui.adapters.ItemAdapter;

import lifecycle.FragmentHost;

import permission.PermissionRequester;

import stream.Stream;

import delegates.PermissionCallback;

import callbacks.ResultHandler;

import observer.StreamObserver;

import crash.CrashReporter;

import app.AppContext;

import checks.Preconditions;

import app.util.AppUtils;

import clipboard.ActivityTracker;

import prefs.Prefs;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. SelectionDialog passes 0 for the close icon, 1 for the
     * selection-count label and 2 for the select-all label.
     */
    public final int action;

    public final SelectionDialog owner;

    public ActionClickListener(SelectionDialog owner, int action) {
        this.action = action;

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SelectionDialog dialog = owner;
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1: {
                // A permission request needs a FragmentActivity for its support FragmentManager.
                // If the tracked activity is missing or of another type, the download starts
                // without asking.
                Activity activity = ActivityTracker.currentActivity.get();
                FragmentActivity fragmentActivity;
                if (activity instanceof FragmentActivity) {
                    fragmentActivity = (FragmentActivity) activity;
                } else {
                    fragmentActivity = null;
                }
                if (fragmentActivity != null) {
                    int sdk = Build.VERSION.SDK_INT;
                    // Storage permission is asked for only on Android 6 to 9.
                    if (sdk < 29 && sdk >= 23) {
                        Context context = AppContext.getContext();
                        // Creates the shared preferences on first use, so the read below has an
                        // instance to query.
                        if (Prefs.INSTANCE.getSharedPreferences() == null) {
                            Prefs.INSTANCE.setSharedPreferences(Preconditions.sharedPreferences(0, context, "acme", "getSharedPreferences(...)"));
                        }
                        SharedPreferences prefs = Prefs.INSTANCE.getSharedPreferences();
                        // getBoolean defaults to true when "can_show" was never stored. Both this
                        // flag and the global switch must be true for the permission to be
                        // requested; otherwise the download starts at once.
                        if (prefs.getBoolean("can_show", true) && AppUtils.requestStoragePermission) {
                            PermissionCallback callback = new PermissionCallback(dialog, 7);
                            if (sdk < 29) {
                                try {
                                    PermissionRequester helper = new PermissionRequester();
                                    FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                                    helper.host = new FragmentHost(helper, manager);
                                    Stream request = helper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    ResultHandler handler = new ResultHandler(callback, 15);
                                    // The request's outcome reaches callback through the observer
                                    // and then handler, not through a return value here.
                                    request.subscribe(new StreamObserver(handler));
                                } catch (Exception e) {
                                    // If setting up the request throws, callback still runs and
                                    // the exception is sent to CrashReporter.
                                    callback.invoke();
                                    CrashReporter.getInstance().recordException(e);
                                }
                            } else {
                                callback.invoke();
                            }
                        } else {
                            dialog.downloadSelected();
                        }
                    } else {
                        dialog.downloadSelected();
                    }
                } else {
                    dialog.downloadSelected();
                }
                return;
            }
            default:
                // Flips the label's selected state. For example, the label starts selected in
                // onCreate, so the first tap makes it unselected and clears every item.
                boolean allSelected = !view.isSelected();
                view.setSelected(allSelected);
                ItemAdapter adapter = dialog.adapter;
                if (adapter != null) {
                    List items = adapter.items;
                    if (items != null) {
                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            DisplayInfo info = (DisplayInfo) iterator.next();
                            // Each item takes the label's new state, so one tap marks every item
                            // and the next tap clears them all.
                            info.setSelected(view.isSelected());
                        }
                    }
                }

                RecyclerView.Adapter recyclerAdapter = dialog.adapter;
                if (recyclerAdapter != null) {
                    // A full rebind is needed because every row's checkbox may have changed.
                    recyclerAdapter.notifyDataSetChanged();
                }

                TextView textView;
                if (view.isSelected()) {
                    dialog.setHasSelection(true);
                    textView = dialog.selectionCountText;
                    if (textView != null) {
                        String format = dialog.getContext().getString(R.string.download_selected);
                        ItemAdapter current = dialog.adapter;
                        List currentItems = null;
                        if (current != null) {
                            currentItems = current.items;
                        }

                        Object count;
                        if (currentItems != null) {
                            // Uses the total item count, because every item was just selected. For
                            // example, 12 items fill the download_selected format with 12. With no
                            // item list the count falls back to the text "0".
                            count = currentItems.size();
                        } else {
                            count = "0";
                        }

                        textView.setText(String.format(format, Arrays.copyOf(new Object[]{count}, 1)));
                    }

                    textView = dialog.selectAllText;
                    if (textView != null) {
                        textView.setText(dialog.getContext().getString(R.string.unselect_all));
                    }
                } else {
                    // Clearing everything disables the count label and shows its empty text.
                    dialog.setHasSelection(false);
                    textView = dialog.selectionCountText;
                    if (textView != null) {
                        textView.setText(dialog.getContext().getString(R.string.download_count_empty));
                    }

                    textView = dialog.selectAllText;
                    if (textView != null) {
                        textView.setText(dialog.getContext().getString(R.string.select_all));
                    }
                }

        }

    }
}
