package callbacks;

import app.browser.task.SelectionDialog;
import app.feed.ImageAdapter;
import app.feed.ImageViewHolder;
import app.storage.db.InsItem;

import com.valderio.database.ImageInfo;
import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo;

import events.DownloadStatusEvent;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import parser.MediaParser;
import parser.ParseCallback;

/**
 * One callback class whose kind picks its role and its target:
 * 15, the answer of the browser sheet's storage-permission request (target: the Function0 to run
 * when it is granted);
 * 18, the "remove row" callback of the saved list (target: the ImageAdapter; invoked with the
 * ImageViewHolder whose item was deleted);
 * 20, the parse results of a page blob (target: the SelectionDialog; each media file of a parsed
 * item is added to the sheet's list).
 */
public final class ResultHandler implements Consumer<Boolean>, Function1<Object, Unit>, ParseCallback {
    public final Object target;

    public final int kind;

    public ResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 15: runs the target when the permission is granted. */
    @Override
    public final void accept(Boolean granted) {
        if (granted) {
            ((Function0) this.target).invoke();
        }
    }

    /** Kind 18: drops the holder's item from the adapter. Nothing is dropped when it is not there. */
    @Override
    public final Unit invoke(Object holder) {
        ImageAdapter adapter = (ImageAdapter) this.target;
        InsItem item = ((ImageViewHolder) holder).item;
        int index = adapter.items.indexOf(item);
        if (index != -1) {
            adapter.items.remove(index);
            adapter.notifyItemRemoved(index);
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 20: status 1 carries the parsed item; each of its media files joins the sheet's list
     * (a video by its video URL, an image by its display URL) and message 1 refreshes the list, as
     * WebBridge.sendDataJson does. Other statuses add nothing.
     */
    @Override
    public final void onResult(DownloadStatusEvent event) {
        SelectionDialog dialog = (SelectionDialog) this.target;
        InsItem item = event.getItem();
        if (event.getCode() != 1 || item == null || item.downloadInfo == null) {
            return;
        }
        for (ImageInfo info : item.downloadInfo) {
            DisplayInfo displayInfo = info.isVideo()
                    ? new DisplayInfo(null, info.getDownloadUrl(), true)
                    : new DisplayInfo(info.getDownloadUrl(), null, true);
            dialog.receivedMedia.addIfAbsent(displayInfo);
        }
        dialog.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onFailure(MediaParser task) {
    }
}
