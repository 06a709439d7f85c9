/*
 * Shows the saved InsItem rows, newest first, in a staggered grid whose column count is stored in
 * preferences. The item adapter is wrapped in a LoadMoreAdapterWrapper that adds loading, end and
 * empty rows. initViews watches the first page of rows as live data, and LoadMoreScrollListener
 * drives further loading through the wrapper's footer state. The options menu switches between a
 * delete mode and a one- or two-column layout, and onResume may show a native ad in a dialog.
 */
package app.feed

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.collection.SparseArrayCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.ads.nativetemplates.TemplateView
import com.valderio.admob.AdsManager
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.AgentStaggeredGridLayoutManager
import com.valderio.downloaderinstag.ui.main.CustomRecyclerView
import base.BaseActivity
import app.base.BaseBindingFragment
import app.callback.FragmentRef
import app.databinding.FeedFragmentBinding
import app.main.GlobalConfigManager
import util.preferences
import app.share.ShareUtilsKt.toInstagram
import app.storage.db.TaskRunner
import app.AppContext
import app.util.AppUtils
import app.viewmodel.FeedViewModel
import ui.adapters.LoadMoreAdapterWrapper
import ui.adapters.WrapperDataObserver
import app.storage.db.InsItem

class FeedFragment : BaseBindingFragment<FeedFragmentBinding>() {

    companion object {
        /**
         * The same limit serves the first live query and each later page, so fewer than 1000 rows
         * arrive in one page.
         */
        private const val PAGE_SIZE = 1000
        private const val SPAN_COUNT_KEY = "span_count"
        private const val DEFAULT_STACK_COUNT = 2
    }
    private val viewModel by viewModels<FeedViewModel>()
    @JvmField
    var itemsLoaded = false
    /**
     * Created once per fragment; initViews adds it to each new RecyclerView and onDestroyView
     * removes it from the outgoing one.
     */
    private val scrollListener = LoadMoreScrollListener(this)
    lateinit var adapter: ImageAdapter
    lateinit var adapterWrap: LoadMoreAdapterWrapper
    /** The saved list's adapter (Java callers read it as getImageAdapter()). */
    val imageAdapter: ImageAdapter
        get() = adapter
    /** The rows read per load-more page. */
    val pageSize = PAGE_SIZE
    /**
     * Remembers that delete mode is on, so onPrepareOptionsMenu can restore the close icon when
     * the menu is rebuilt.
     */
    var menuChecked: Boolean = false
    /**
     * Copied from the delete item's checked state; newly loaded pages set each row's deletable
     * flag from it.
     */
    var selectMode: Boolean = false
    /**
     * Inflated with no parent on first access and reused, so the ad view and the dialog built on
     * it live as long as the fragment.
     */
    val contentView by lazy {
        LayoutInflater.from(requireContext())
            .inflate(R.layout.ad_native_content, null)
    }
    val adDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(contentView).create()
    }

    override fun onDestroyView() {
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Requested on every resume, so the menu callbacks below run after the fragment becomes
        // visible again.
        setHasOptionsMenu(true)
        val mActivity = activity as? BaseActivity
        if (mActivity != null) {
            mActivity.toolbar.setTitle(AppContext.getString(R.string.feed_fragment_title))
        }
        if (GlobalConfigManager.config.showBrowserPageAd) {
            val ad = contentView.findViewById<TemplateView>(R.id.ad_content)
            if (ad != null) {
                val backgroundDrawable = ad.background as? ColorDrawable
                // Show the native ad once per session when the config asks for it
                if (AdsManager.adsEnabled && (!AdsManager.adsConfig.showOnce || !AdsManager.nativeShown)) {
                    // any stops at the first displayer that returns true, so at most one displayer
                    // fills the TemplateView on a given resume.
                    val shown = AdsManager.displayers
                        .any { it.showFallbackNativeAd(ad, backgroundDrawable) }
                    // The dialog opens, and the once-only flag is set, only when a displayer
                    // reports success.
                    if (shown) {
                        AdsManager.nativeShown = true
                        adDialog.show()
                    }
                }
            }
            contentView.findViewById<ImageView>(R.id.contentClose)
                ?.setOnClickListener(SelectionClickListener(this, 2))
        }
        // Calling dismiss touches the lazy dialog, which inflates contentView and builds the
        // dialog even if no ad was ever shown.
        if (!AdsManager.adsEnabled) {
            adDialog.dismiss()
        }
    }
    override fun setupAdapters() {
        // Starts empty; rows are added only through loadPage or the live-data observer.
        adapter = ImageAdapter(context, ArrayList())
        adapter.listener = FragmentRef(this, 18)

        val wrap = LoadMoreAdapterWrapper()
        // 258 is the footer state LoadMoreScrollListener requires before it acts, so loading is
        // allowed from the start.
        wrap.footerState = 258
        wrap.headers = SparseArrayCompat<Any>()
        wrap.footers = SparseArrayCompat<Any>()
        wrap.innerAdapter = adapter
        wrap.dataObserver = WrapperDataObserver(wrap, adapter)
        adapterWrap = wrap

        // Inflating against the RecyclerView with attachToRoot false avoids attaching the view;
        // the layout params are then replaced so each extra row spans the full width.
        val loadingView = layoutInflater.inflate(R.layout.load_more_center_progress_layout, binding.recyclerView, false)
        loadingView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        adapterWrap.loadMoreHolder = PlaceholderViewHolder(loadingView, 0)

        val footerView = layoutInflater.inflate(R.layout.feed_list_footer, binding.recyclerView, false)
        footerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        adapterWrap.endHolder = PlaceholderViewHolder(footerView, 1)

        val emptyView = layoutInflater.inflate(R.layout.rv_empty, binding.recyclerView, false)
        // Unlike the loading and end rows, the empty row also fills the height, so it takes the
        // whole list area when there are no items.
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        adapterWrap.emptyHolder = PlaceholderViewHolder(emptyView, 2)

        adapterWrap.listener = FragmentRef(this, 18)
        // The RecyclerView holds the wrapper, not the item adapter, so wrapper positions include
        // the extra rows.
        binding.recyclerView.setAdapter(adapterWrap)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.feed_fragment, container, false)
        // missingId always holds the ID being looked up, so when a lookup fails the error names
        // the first view the layout lacks.
        var missingId = R.id.delete_button
        val deleteButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.delete_button)
        if (deleteButton != null) {
            missingId = R.id.delete_bar
            val deleteBar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.delete_bar)
            if (deleteBar != null) {
                missingId = R.id.select_all_view
                val selectAllView = ViewBindings.findChildViewById<AppCompatCheckedTextView>(view, R.id.select_all_view)
                if (selectAllView != null) {
                    missingId = R.id.frame_layout
                    val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_layout)
                    if (frameLayout != null) {
                        missingId = R.id.recycler_view
                        val recyclerView = ViewBindings.findChildViewById<CustomRecyclerView>(view, R.id.recycler_view)
                        if (recyclerView != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type fails here with a ClassCastException.
                            return FeedFragmentBinding(
                                view as ConstraintLayout,
                                deleteButton,
                                deleteBar,
                                selectAllView,
                                frameLayout,
                                recyclerView
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews(view: View?): View {
        // With no context, or no stored value, the grid uses 2 columns.
        val spanCount = context?.let {
            preferences(it).getInt(SPAN_COUNT_KEY, DEFAULT_STACK_COUNT)
        } ?: DEFAULT_STACK_COUNT
        val layoutManager = AgentStaggeredGridLayoutManager(spanCount)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.selectAllView.setOnClickListener(SelectionClickListener(this, 0))
        binding.deleteButton.setOnClickListener(SelectionClickListener(this, 1))

        val dao = viewModel.dao
        // Two placeholders: the first is bound to PAGE_SIZE as the limit and the second to 0 as
        // the offset, giving rows 0 to 999 newest first.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM InsItem order by InsItem.createTime desc limit ? offset ?",
            2
        )
        query.bindLong(1, PAGE_SIZE.toLong())
        query.bindLong(2, 0)
        // The live data watches the InsItem table, so any write to it runs the query again through
        // TaskRunner and delivers a fresh first page.
        val data = (dao.database as RoomDatabase).invalidationTracker.createLiveData(arrayOf("InsItem"), TaskRunner(0, dao, query))
        // Both observers are tied to the view's lifecycle, so they stop when the view is
        // destroyed, not the fragment.
        data.observe(viewLifecycleOwner, FragmentObserver(this, 0))

        viewModel.vipState.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        // The view passed in must be non-null, or this throws.
        return view!!
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_feed, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Both menuChecked and the stored key_dashboard flag can check the delete item, but only
        // menuChecked changes its icon.
        if (menuChecked) {
            menu.findItem(R.id.action_delete)?.setIcon(R.drawable.ic_close_black_24dp)
            menu.findItem(R.id.action_delete)?.isChecked = menuChecked
        }
        val dashboard = context?.let {
            AppUtils.getPreferences(it).getBoolean("key_dashboard", false)
        } ?: false
        if (dashboard) {
            menu.findItem(R.id.action_delete)?.isChecked = dashboard
        }
        val stackCount = context?.let {
            AppUtils.getPreferences(it).getInt(SPAN_COUNT_KEY, DEFAULT_STACK_COUNT)
        } ?: DEFAULT_STACK_COUNT
        val menuSquare = menu.findItem(R.id.action_square)
        // Only a stored count of exactly 2 shows the grid icon unchecked; any other value, such as
        // 1, shows the list icon checked.
        when (stackCount) {
            DEFAULT_STACK_COUNT -> {
                menuSquare.isChecked = false
                menuSquare.setIcon(R.drawable.applications_grid_dark)
            }
            else -> {
                menuSquare.isChecked = true
                menuSquare.setIcon(R.drawable.applications_list_black)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // The checked state works as a toggle: unchecked turns delete mode on and checked
                // turns it off, with menuChecked kept in step.
                if (!item.isChecked) {
                    binding.deleteBar.visibility = View.VISIBLE
                    item.isChecked = true
                    menuChecked = true
                    item.setIcon(R.drawable.ic_close_black_24dp)
                } else {
                    binding.deleteBar.visibility = View.GONE
                    item.isChecked = false
                    menuChecked = false
                    item.setIcon(R.drawable.ic_delete_white)
                }

                selectMode = item.isChecked
                // Entering delete mode makes every loaded row deletable and clears earlier
                // selections; leaving it clears the deletable flags and unchecks select-all.
                binding.deleteBar.visibility =
                    if (selectMode) {
                        (adapter.items as List<InsItem>).forEach {
                            it.deletable = true
                            it.deleteSelected = false
                        }
                        View.VISIBLE
                    } else {
                        (adapter.items as List<InsItem>).forEach { it.deletable = false }
                        binding.selectAllView.isChecked = false
                        View.GONE
                    }
                // Every row is rebound so its deletable flag shows; the call is skipped when the
                // list is empty.
                if (adapter.itemCount > 0) {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
            R.id.action_square -> {
                // Example: from the default 2 columns, one tap checks the item, sets 1 column and
                // stores 1, so the next initViews starts as a list; a second tap goes back to 2.
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    val lp = binding.recyclerView.layoutManager as StaggeredGridLayoutManager
                    lp.spanCount = 1
                    context?.let {
                        preferences(it).edit().putInt(SPAN_COUNT_KEY, 1).apply()
                    }
                    item.setIcon(R.drawable.applications_list_black)
                } else {
                    val lp = binding.recyclerView.layoutManager as StaggeredGridLayoutManager
                    lp.spanCount = DEFAULT_STACK_COUNT
                    context?.let {
                        preferences(it).edit().putInt(SPAN_COUNT_KEY, DEFAULT_STACK_COUNT).apply()
                    }
                    item.setIcon(R.drawable.applications_grid_dark)
                }
            }
            R.id.itemLaunchIg -> {
                toInstagram(context)
            }
        }
        // Every branch ends here, so the selection is reported as not consumed, even for items
        // handled above.
        return false
    }
}
