package listeners;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.db.InsItem;

import com.valderio.downloaderinstag.R;

/**
 * The delete checkbox of a saved item's row (kind 1): the checkbox has already toggled itself, so
 * its state goes into the item's deleteSelected and the row's background shows it.
 */
public final class DeleteCheckListener implements View.OnClickListener {
    public final int kind;

    public final InsItem item;

    public final RecyclerView.ViewHolder holder;

    public DeleteCheckListener(int kind, InsItem item, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = ((CompoundButton) view).isChecked();
        this.item.deleteSelected = checked;
        this.holder.itemView.findViewById(R.id.item_background).setSelected(checked);
    }
}
