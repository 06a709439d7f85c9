/*
 * newInstance stores the ImageInfo in the fragment's arguments, and onCreateView reads it back to
 * build a full-size ImageView that Glide fills. Keeping it in arguments lets the system recreate
 * the fragment with the same media.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.valderio.database.ImageInfo

/**
 * One media page of DisplayActivity: the saved file (argument "info"), fitted to the page; a video
 * shows its first frame.
 */
class MediaPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment was made without newInstance.
        val info = requireArguments().getSerializable("info") as ImageInfo
        val image = ImageView(inflater.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // Glide.with(this) ties the load to the fragment's lifecycle.
        Glide.with(this).load(info.localPath).into(image)
        return image
    }

    companion object {
        fun newInstance(info: ImageInfo): MediaPageFragment {
            val fragment = MediaPageFragment()
            val arguments = Bundle()
            arguments.putSerializable("info", info)
            fragment.arguments = arguments
            return fragment
        }
    }
}
