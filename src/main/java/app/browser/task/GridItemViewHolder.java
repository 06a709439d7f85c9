/*
 * Binds one media item to a grid cell: it sets the checkbox from the item's selected flag, loads a
 * thumbnail with Glide and attaches click listeners. Checkbox clicks go to ItemCheckListener,
 * which updates the item and posts it so SelectionDialog can recount. BrowserAdapter fills in the
 * thumbnail and checkbox fields before any bind.
 */
package app.browser.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo;

import ui.adapters.ItemViewHolder;

import org.jsoup.internal.StringUtil;

import actions.ViewActionListener;

public final class GridItemViewHolder extends ItemViewHolder {

    public ImageView thumbnail;

    public CheckBox checkBox;

    @Override
    public final void bind(Object item) {
        DisplayInfo info = (DisplayInfo) item;

        // A null item leaves the cell as it was last bound, listeners included.
        if (info == null) {
            return;
        }
        boolean isSelected = info.getSelected();
        this.checkBox.setChecked(isSelected);
        String url = info.getDisplayUrl();
        // Fall back to the video URL when there is no display image.
        if (url != null && !StringUtil.isBlank(url)) {
            Glide.with(this.itemView.getContext())
                    .load(info.getDisplayUrl())
                    .into(this.thumbnail);
        } else {
            Glide.with(this.itemView.getContext())
                    .load(info.getVideoUrl())
                    .into(this.thumbnail);
        }

        this.itemView.setOnClickListener(new ViewActionListener(this, 9));

        this.checkBox.setOnClickListener(new ItemCheckListener(info, this, info));
    }

    public GridItemViewHolder(View itemView) {
        super(itemView);
    }
}
