/*
 * Holds a row that binds no item data: bind casts the value to String for every kind and leaves
 * the view unchanged, so a non-null value of another type throws ClassCastException.
 */
package app.feed;

import android.view.View;

import ui.adapters.ItemViewHolder;

public final class PlaceholderViewHolder extends ItemViewHolder {
  public PlaceholderViewHolder(View itemView, int kind) {
    super(itemView);
    this.kind = kind;
  }
  @Override
  public final void bind(Object data) {
    switch (kind) {
      case 0:
        String s1 = (String) data;
        break;
      case 1:
        String s2 = (String) data;
        break;
      default:
        String s3 = (String) data;
        break;
    }
  }
  public final int kind;
}
