/*
 * Supplies the grid cells for SelectionDialog's media list. createItemHolder inflates one
 * result-item layout per cell and stores its thumbnail and checkbox views in a GridItemViewHolder,
 * which later binds the data. Item storage comes from ItemAdapter.
 */
package app.browser.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.valderio.downloaderinstag.R;

import java.util.ArrayList;

import ui.adapters.ItemAdapter;
import ui.adapters.ItemViewHolder;

public final class BrowserAdapter extends ItemAdapter {

    @Override
    public final ItemViewHolder createItemHolder(ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.browser_result_item, parent, false);
        GridItemViewHolder holder = new GridItemViewHolder(view);
        View child = view.findViewById(R.id.thumbnail);
        holder.thumbnail = (ImageView) child;
        child = view.findViewById(R.id.checkbox);
        holder.checkBox = (CheckBox) child;
        return holder;
    }

    public BrowserAdapter(Context context, ArrayList items) {
        super(context, items);
    }
}
