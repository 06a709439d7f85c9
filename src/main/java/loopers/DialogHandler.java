package loopers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.task.SelectionDialog;
import app.dispatch.TaskDispatcher;

/**
 * The browser sheet's handler (kind 2, the only one used). Message 1 means new media arrived in
 * the dialog's list: TaskDispatcher's kind 27, posted to the sheet's list view, adds them to the
 * grid and recounts the selection. Before the sheet has its list view it runs at once.
 */
public final class DialogHandler extends Handler {
    public final SelectionDialog dialog;

    public final int kind;

    public DialogHandler(SelectionDialog dialog, Looper looper, int kind) {
        super(looper);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        TaskDispatcher refresh = new TaskDispatcher(this.dialog, 27);
        RecyclerView list = this.dialog.recyclerView;
        if (list != null) {
            list.post(refresh);
        } else {
            refresh.run();
        }
    }
}
