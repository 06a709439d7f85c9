package actions;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valderio.downloaderinstag.R;

/**
 * A click listener whose kind picks the action: 9, a tap on a media cell of the selection sheet,
 * clicks the cell's checkbox (target: the cell's holder); 10 closes a dialog (target: the
 * browser's help dialog).
 */
public final class ViewActionListener implements View.OnClickListener {
    public final Object target;

    public final int kind;

    public ViewActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9:
                // The checkbox toggles itself and its own listener copies the state into the item.
                ((RecyclerView.ViewHolder) this.target).itemView.findViewById(R.id.checkbox).performClick();
                return;
            default:
                ((Dialog) this.target).dismiss();
        }
    }
}
