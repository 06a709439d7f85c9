/*
 * Shows one saved InsItem in a feed row: the user name and text, a thumbnail from the first
 * download entry's local path, the profile picture, and either a video's length or the number of
 * download entries. bind runs again each time the holder is reused, so the visibility of each
 * optional view is set on both branches, and the checkbox gets a new listener. Deletable items
 * show a checkbox in place of the select icon, and the row background is marked selected only when
 * that checkbox is shown and checked. Glide requests are paused when the holder is detached and
 * resumed when it is recycled.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.storage.db.InsItem;

import callbacks.ResultHandler;

import com.bumptech.glide.Glide;
import com.valderio.database.ImageInfo;
import com.valderio.downloaderinstag.R;

import listeners.DeleteCheckListener;
import dialogs.AppBottomSheetDialog;
import ui.adapters.ItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class ImageViewHolder extends ItemViewHolder {

  public final AppCompatCheckBox checkBox;
  public final ImageView selectIcon;
  public final ImageView thumbnail;
  public final ImageView typeIcon;
  public final TextView durationText;
  public final ImageView previewImage;
  public final TextView titleText;
  public final TextView subtitleText;
  public final View itemBackground;
  public final SheetItemClickListener clickListener;
  /**
   * The item's bottom sheet while it is open (SheetActionListener closes it).
   */
  public AppBottomSheetDialog bottomSheetDialog;
  /**
   * The item last bound, set first in bind; null until the first bind.
   */
  public InsItem item;

  public ImageViewHolder(View itemView, ResultHandler listener, CoroutineScope scope) {
    super(itemView);

    this.checkBox = itemView.findViewById(R.id.checkbox);
    this.selectIcon = itemView.findViewById(R.id.select_icon);
    this.thumbnail = itemView.findViewById(R.id.thumbnail);
    this.typeIcon = itemView.findViewById(R.id.type_icon);
    this.durationText = itemView.findViewById(R.id.title_text);
    this.previewImage = itemView.findViewById(R.id.avatar_image);
    this.titleText = itemView.findViewById(R.id.name_text);
    this.subtitleText = itemView.findViewById(R.id.info_text);
    this.itemBackground = itemView.findViewById(R.id.item_background);
    // One listener serves the holder for its whole life and is attached to the select icon on each
    // bind.
    this.clickListener = new SheetItemClickListener(this, itemView, scope, listener);
  }

  @Override
  public final void bind(Object data) {
    InsItem insItem = (InsItem) data;
    this.item = insItem;
    this.selectIcon.setOnClickListener(this.clickListener);
    this.titleText.setText(insItem.username);
    this.subtitleText.setText(insItem.content);
    ImageInfo currentInfo = (ImageInfo) CollectionsKt.firstOrNull(insItem.downloadInfo);
    if (currentInfo != null && currentInfo.isVideo()) {
      // This is the same entry as currentInfo, since firstOrNull returned element 0.
      String videoDuration = ((ImageInfo) insItem.downloadInfo.get(0)).getVideo_duration();
      double duration;
      if (videoDuration != null) {
        Double parsed = null;
        try {
          // only text matching the number pattern is parsed
          if (StringsKt.toDoubleOrNull(videoDuration) != null) {
            parsed = Double.parseDouble(videoDuration);
          }
        } catch (NumberFormatException e) {
          // not a number: no duration
        }
        duration = parsed != null ? parsed : 0.0;
      } else {
        duration = 0.0;
      }
      // Example: "83.7" parses to 83.7, floors to 83 seconds and shows as 01:23; a null,
      // unparseable or under-one-second duration gives 0 and hides the text.
      int seconds = (int) Math.floor(duration);
      if (seconds <= 0) {
        this.durationText.setVisibility(View.GONE);
      } else {
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
        // a duration, not a time of day: no zone offset
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.durationText.setText(durationFormat.format(new Date(seconds * 1000)));
        this.durationText.setVisibility(View.VISIBLE);
      }
      this.typeIcon.setImageResource(R.drawable.ic_type_video);
    } else {
      // For images, or an item with no entries, the text shows the entry count, so a post with 3
      // images shows "3".
      this.durationText.setText(String.valueOf(insItem.downloadInfo.size()));
      this.durationText.setVisibility(View.VISIBLE);
      this.typeIcon.setImageResource(R.drawable.ic_type_image);
    }
    String profilePic = insItem.profilePic;
    // The preview is loaded and shown only when the profile picture is a non-empty string;
    // otherwise a picture of the item this holder showed before is cleared and hidden.
    if (profilePic != null && profilePic.length() > 0) {
      Glide.with(this.itemView.getContext()).load(insItem.profilePic).into(this.previewImage);
      this.previewImage.setVisibility(View.VISIBLE);
    } else {
      Glide.with(this.itemView.getContext()).clear(this.previewImage);
      this.previewImage.setVisibility(View.GONE);
    }
    ImageInfo firstInfo = (ImageInfo) CollectionsKt.firstOrNull(insItem.downloadInfo);
    if (firstInfo != null) {
      Glide.with(this.itemView.getContext())
          .load(firstInfo.getLocalPath())
          .into(this.thumbnail);
    }
    Boolean deletable = insItem.deletable;
    // A null deletable counts as false, so the row then shows the select icon.
    if (deletable != null && deletable) {
      this.checkBox.setVisibility(View.VISIBLE);
      this.selectIcon.setVisibility(View.GONE);
    } else {
      this.checkBox.setVisibility(View.GONE);
      this.selectIcon.setVisibility(View.VISIBLE);
    }
    AppCompatCheckBox checkBox = this.checkBox;
    boolean selected = false;
    Boolean deleteSelected = insItem.deleteSelected;
    // A null deleteSelected counts as unchecked.
    checkBox.setChecked(deleteSelected != null ? deleteSelected : false);
    View background = this.itemBackground;
    // Example: deletable null but deleteSelected true leaves the box checked yet hidden, so the
    // background stays unselected.
    if (checkBox.isChecked() && this.checkBox.getVisibility()
        == View.VISIBLE) {
      selected = true;
    }
    background.setSelected(selected);
    // A new listener on each bind carries the item this bind shows, not one from an earlier use of
    // the holder.
    this.checkBox.setOnClickListener(new DeleteCheckListener(1, insItem, this));
  }

  @Override
  public final void onDetached() {
    // pauseRequests acts on the Glide request manager for the view's context, so loads for other
    // rows that share it pause too until onRecycled resumes them.
    Glide.with(this.itemView.getContext()).pauseRequests();
  }

  @Override
  public final void onRecycled() {
    Glide.with(this.itemView.getContext()).resumeRequests();
  }
}
