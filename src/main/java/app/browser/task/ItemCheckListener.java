/*
 * Copies the checkbox state into the clicked item and posts the item on the default EventBus,
 * where SelectionDialog.onItemSelected recounts the selections and relabels its controls.
 */
package app.browser.task;

import android.view.View;

import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo;

import org.greenrobot.eventbus.EventBus;

public final class ItemCheckListener implements View.OnClickListener {

    public final DisplayInfo info;

    public final GridItemViewHolder holder;

    public final DisplayInfo item;

    public ItemCheckListener(DisplayInfo info, GridItemViewHolder holder, DisplayInfo item) {
        this.info = info;

        this.holder = holder;

        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The checkbox has already toggled by the time onClick runs, so the item stores what the
        // user now sees.
        boolean selected = this.holder.checkBox.isChecked();
        info.setSelected(selected);
        EventBus.getDefault().post(this.item);
    }
}
