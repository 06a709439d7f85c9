/*
 * Drives the link-download screen. A link that is typed, pasted, shared in or opened as intent
 * data reaches the search view, and a download click passes the view's text to tryDownload.
 * tryDownload may show an interstitial or ask for storage permission first, then calls
 * startDownload. startDownload validates and normalizes the link and hands it to the
 * activity-scoped FeedViewModel, whose LiveData are observed in initViews over the binding built
 * by hand in createViewBinding. isRequesting blocks a second request, and the ad and crash
 * listeners join the shared AdsManager and CrashHandler lists on resume and leave on pause and
 * destroy.
 */
package app.feed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import com.google.android.ads.nativetemplates.TemplateView
import app.databinding.LayoutAdsCardBinding
import com.google.android.material.imageview.ShapeableImageView
import com.valderio.admob.AdsManager
import com.valderio.base.ui.view.RoundProgress
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.CustomScrollView
import com.valderio.downloaderinstag.ui.help.HelpActivity
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.billing.RemoveAdsDialog
import app.callback.FragmentAction
import app.main.CrashHandler
import app.main.GlobalConfigManager
import app.main.PageListener
import app.model.PendingItem
import app.share.ShareUtilsKt.launchInstagramOrPromptInstall
import app.share.ShareUtilsKt.requestStoragePermission
import app.share.ShareUtilsKt.sharedPreferences
import app.databinding.LayoutEmptyBinding
import com.valderio.downloaderinstag.ui.main.MainActivity
import clipboard.ClipboardHelper
import clipboard.ToastTask
import app.viewmodel.FeedViewModel
import app.viewmodel.FetchSubmissionBlock
import app.widget.ViewPair
import app.databinding.FragmentDownloadBinding
import app.AppContext

/**
 * The fragment itself handles clicks on the download and paste buttons, while the root, preview
 * card, clear and help views get FeedClickListener instances.
 */
class DownloadFragment : BaseBindingFragment<FragmentDownloadBinding>(), View.OnClickListener,
    PageListener {
    /**
     * Holds the preview card's child views, and stays null until initViews runs.
     */
    var viewHolder: PreviewCardHolder? = null
    var pendingItem: PendingItem? = null
    /**
     * Counts tryDownload calls, and the even counts (2nd, 4th, ...) are the ones that may show an
     * interstitial.
     */
    var displayCount = 0
    /**
     * Set when startDownload launches a request, and while it is true every further link is
     * refused with the in_download message.
     */
    var isRequesting = false
    /**
     * Compared in onActivityResult, where this code with RESULT_OK resubmits the current query.
     */
    val requestCode = 257

    /**
     * These are Lazy objects, not delegated properties, so callers read .value, which reads the
     * binding on first access and keeps that view afterwards.
     */
    val adCard = lazy {
        binding.adsCard.card
    }
    /**
     * Scoped to the host activity, so every fragment of that activity shares the same pendingItem,
     * progressMessage and requestVisibility data.
     */
    val viewModel: FeedViewModel by activityViewModels()
    val adView = lazy {
        binding.adsCard.adView
    }
    val emptyView = lazy {
        binding.emptyLayout.root
    }
    val previewCard = lazy {
        binding.previewHolder.card
    }
    /**
     * A single instance, so the contains and remove calls in onResume and onPause match the one
     * added in initViews.
     */
    val adsListener = AdsListener(this)

    companion object {
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            // The log line is written before every call, even for a null intent, which is then
            // ignored; a non-null intent is started with the given context.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Handles the remove-ads, open-app and help items, and returns false for every item. The help
     * item needs an attached fragment, because the non-null assertion throws otherwise.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_remove_ads -> {
                val dialog = context?.let { RemoveAdsDialog(it) }
                dialog?.show()
            }

            R.id.action_instagram -> {
                launchInstagramOrPromptInstall(context)
            }
            R.id.action_help -> {
                val context = context
                safeStartActivity(context!!, Intent(context, HelpActivity::class.java))
            }
        }

        return false
    }

    /**
     * Checks the link in order. A blank link (after trimming) shows url_format, and a link without
     * "instagram" shows a fixed invalid-URL toast. Only after both checks is the link normalized
     * and submitted, and each toast runs through GlobalScope on the main dispatcher.
     */
    fun startDownload(link: String) {
        if (TextUtils.isEmpty(link.trim())) {
            // A detached fragment drops this toast silently, while the next branch uses
            // requireContext and throws instead.
            val context = this.context
            if (context != null) {
                val message = context.getString(R.string.url_format)
                GlobalScope.launch(
                    Dispatchers.Main,
                    block = ToastTask(context, message, null)
                )
            }
            return
        } else if (!link.contains("instagram")) {
            val context = requireContext()
            GlobalScope.launch(
                Dispatchers.Main,
                block = ToastTask(context, "url is invalid", null)
            )
            return
        } else {
            // Normalize the link to the https://instagram.com/p/... form
            var url = (if (!link.startsWith("https://") && !link.startsWith("http://")) "https://$link" else link)
                .replace("/reel/", "/p/")
                .replace("/tv/", "/p/")
            if (url.contains("/p/")) {
                val index = url.indexOf("/p/")
                if (index >= 0) {
                    url = url.substring(index)
                }
                url = "https://instagram.com$url"
            }
            // The clipboard is compared with the normalized link, not the raw one. When they match
            // exactly, it is overwritten with a blank plain-text clip, and a failure there is only
            // printed.
            val clipboardText = ClipboardHelper.getClipboardText(AppContext.getContext())
            if (url == clipboardText) {
                val clipboardManager = AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                try {
                    val data = ClipData.newPlainText("", "")
                    clipboardManager.setPrimaryClip(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only one request at a time: a second call while the flag is set shows a toast and
            // returns without touching the view model.
            if (this.isRequesting) {
                val context = this.context
                if (context != null) {
                    val message = context.getString(R.string.in_download)
                    GlobalScope.launch(
                        Dispatchers.Main,
                        block = ToastTask(context, message, null)
                    )
                }
                return
            } else {
                // The flag is set before either coroutine starts, so the next call on the main
                // thread sees it at once. RequestStateBlock is tied to the fragment's lifecycle,
                // while FetchSubmissionBlock runs in GlobalScope on IO and is not cancelled with
                // the fragment.
                isRequesting = true
                lifecycleScope.launch(block = RequestStateBlock(this, null))
                GlobalScope.launch(
                    Dispatchers.IO,
                    block = FetchSubmissionBlock(viewModel, url, null)
                )
                val title = AppContext.getContext().getString(R.string.log_in_to_continue)
                // A placeholder PendingItem (the normalized URL, 0, the log_in_to_continue text
                // and a blank last field) is posted at once to the pendingItem observer set in
                // initViews. Setting a LiveData value must happen on the main thread, so this path
                // must be entered from it.
                val item = PendingItem(url, 0, title, "")
                this.viewModel.pendingItem.value = item
                return
            }
        }
    }

    /**
     * Only hides views and never restores them. With ads disabled, the ad view and the empty
     * layout root go GONE; with ads enabled nothing changes. It is called on every resume.
     */
    fun hideAdViews() {
        if (!AdsManager.adsEnabled) {
            val adView: View = binding.adsCard.adView
            adView.setVisibility(View.GONE)

            val emptyRoot: View = binding.emptyLayout.root
            emptyRoot.setVisibility(View.GONE)
        }
    }

    fun tryDownload(link: String) {
        // An interstitial needs the config flag, an attached activity and an even count, so with
        // the flag on, calls 1, 3 and 5 show none while calls 2, 4 and 6 do.
        displayCount++
        if (GlobalConfigManager.config.showDisplayPageAd && activity != null && displayCount % 2 == 0) {
            AdsManager.showInterstitial(requireActivity())
        }
        // Below API 29 the storage permission is requested first, unless "can_show_request" is
        // false. PermissionGrantedAction carries the link so the download can resume after the grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val context = AppContext.getContext()
            // The preferences are cached in a shared property: the first caller opens the private
            // file and stores it for every later caller.
            var sp = sharedPreferences
            if (sp == null) {
                sp = context.getSharedPreferences("valderio", Context.MODE_PRIVATE)
                sharedPreferences = sp
            }
            // A missing key defaults to true, so below API 29 the permission path is taken until
            // something stores false.
            if (sp!!.getBoolean("can_show_request", true)) {
                requestStoragePermission(
                    this,
                    PermissionGrantedAction(
                        this,
                        link
                    )
                )
                return
            }
        }
        startDownload(link)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.download_button -> {
                // Reads whatever text the search view holds, whether or not it was ever submitted.
                tryDownload(binding.searchView.getQuery().toString())
            }

            R.id.paste_button -> {
                // Non-empty clipboard text is copied into the search view without submitting it,
                // and the clipboard is then blanked whether or not anything was pasted.
                val clipboardText = ClipboardHelper.getClipboardText(AppContext.getContext())
                if (clipboardText.isNotEmpty()) {
                    binding.searchView.setQuery(clipboardText, false)
                }
                val clipboardManager = AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                try {
                    val data = ClipData.newPlainText("", "")
                    clipboardManager.setPrimaryClip(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_history, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addIfAbsent in onResume, so the crash listener stays registered from the
        // first resume until destroy, not only while resumed.
        CrashHandler.listeners.remove(this)
    }

    override fun onPause() {
        super.onPause()
        // adsListener is registered in initViews and again on each resume.
        AdsManager.listeners.remove(adsListener)
    }

    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
        // addIfAbsent keeps a single entry however many times the fragment resumes.
        CrashHandler.listeners.addIfAbsent(this)
        // initViews adds adsListener without checking, and this check stops a duplicate on the
        // first resume after it. After onPause has removed the listener, the check lets it be
        // added again.
        if (!AdsManager.listeners.contains(adsListener)) AdsManager.listeners.add(adsListener)
        val currentActivity = activity
        if (currentActivity is MainActivity) {
            // The toolbar title is only set when the host is a MainActivity.
            currentActivity.toolbar.setTitle(R.string.downloaderinstag)
        }
        hideAdViews()
    }

    override fun onStart() {
        super.onStart()
        val currentActivity = activity
        if (currentActivity != null) {
            val action = currentActivity.intent.getAction()
            // A shared plain-text intent is submitted immediately, once: its action is then
            // cleared, so a later start does not submit it again.
            if (action != null && TextUtils.equals(action, Intent.ACTION_SEND) && TextUtils.equals(
                    currentActivity.intent.getType(),
                    "text/plain"
                )
            ) {
                val sharedText = currentActivity.intent.getStringExtra(Intent.EXTRA_TEXT)
                // Passing true asks SearchView to submit the text to the OnQueryTextListener, as
                // if the user had pressed search.
                binding.searchView.setQuery(sharedText, true)
                currentActivity.intent.action = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity throws when the fragment is detached, and the intent's data URI, if
        // present, is used whole as the link.
        val intent = requireActivity().intent
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                val link = data.toString()
                binding.searchView.setQuery(link, true)
                // Submitted once: a view created again later does not download it again.
                intent.data = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The query is resubmitted only when it is non-empty, so another request code or a non-OK
        // result leaves the view as it is.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(binding.searchView.query)) {
                binding.searchView.setQuery(binding.searchView.query, true)
            }
        }
    }

    /**
     * Builds FragmentDownloadBinding by hand from fragment_download. Each required child is looked
     * up by id, and a missing one throws NullPointerException naming the resource. Lookups whose
     * result is discarded still act as presence checks. The casts need the root to be a
     * CustomScrollView, and the ads, empty and preview roots to be CardView, ConstraintLayout and
     * CardView, or they throw ClassCastException.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDownloadBinding {
        // Throws for a required child view that the layout lacks
        fun missingView(root: View, id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val view = inflater.inflate(R.layout.fragment_download, container, false)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout)
            ?: missingView(view, R.id.content_layout)

        val adsRoot = ViewBindings.findChildViewById<View>(view, R.id.ads_card)
            ?: missingView(view, R.id.ads_card)
        val adView = ViewBindings.findChildViewById<TemplateView>(adsRoot, R.id.ad_content)
            ?: missingView(adsRoot, R.id.ad_content)
        // This card wrapper is what adCard and adView read.
        val adsCard = LayoutAdsCardBinding(adsRoot as CardView, adView)

        val emptyRoot = ViewBindings.findChildViewById<View>(view, R.id.empty_layout)
            ?: missingView(view, R.id.empty_layout)
        val emptyIcon = ViewBindings.findChildViewById<AppCompatImageView>(emptyRoot, R.id.empty_icon)
            ?: missingView(emptyRoot, R.id.empty_icon)
        val emptyImage = ViewBindings.findChildViewById<ShapeableImageView>(emptyRoot, R.id.thumbnail)
            ?: missingView(emptyRoot, R.id.thumbnail)
        ViewBindings.findChildViewById<TextView>(emptyRoot, R.id.empty_hint)
            ?: missingView(emptyRoot, R.id.empty_hint)
        val emptyTitle = ViewBindings.findChildViewById<TextView>(emptyRoot, R.id.empty_title)
            ?: missingView(emptyRoot, R.id.empty_title)
        // The ids thumbnail and name_text are used under both emptyRoot and previewRoot, and each
        // lookup searches only within the parent it is given.
        val emptyText = ViewBindings.findChildViewById<TextView>(emptyRoot, R.id.name_text)
            ?: missingView(emptyRoot, R.id.name_text)
        // This becomes binding.emptyLayout, whose root emptyView and hideAdViews use.
        val emptyLayout = LayoutEmptyBinding(emptyRoot as ConstraintLayout, emptyIcon, emptyImage, emptyTitle, emptyText)

        val previewRoot = ViewBindings.findChildViewById<View>(view, R.id.preview_holder)
            ?: missingView(view, R.id.preview_holder)
        val previewContainer = ViewBindings.findChildViewById<FrameLayout>(previewRoot, R.id.frame_container)
            ?: missingView(previewRoot, R.id.frame_container)
        ViewBindings.findChildViewById<ShapeableImageView>(previewRoot, R.id.avatar_image)
            ?: missingView(previewRoot, R.id.avatar_image)
        ViewBindings.findChildViewById<ShapeableImageView>(previewRoot, R.id.thumbnail)
            ?: missingView(previewRoot, R.id.thumbnail)
        ViewBindings.findChildViewById<ShapeableImageView>(previewRoot, R.id.type_icon)
            ?: missingView(previewRoot, R.id.type_icon)
        val previewCard = previewRoot as CardView
        ViewBindings.findChildViewById<RoundProgress>(previewRoot, R.id.round_progress)
            ?: missingView(previewRoot, R.id.round_progress)
        ViewBindings.findChildViewById<AppCompatTextView>(previewRoot, R.id.info_text)
            ?: missingView(previewRoot, R.id.info_text)
        ViewBindings.findChildViewById<AppCompatTextView>(previewRoot, R.id.title_text)
            ?: missingView(previewRoot, R.id.title_text)
        ViewBindings.findChildViewById<TextView>(previewRoot, R.id.status_text)
            ?: missingView(previewRoot, R.id.status_text)
        ViewBindings.findChildViewById<AppCompatTextView>(previewRoot, R.id.name_text)
            ?: missingView(previewRoot, R.id.name_text)
        // previewCard is the preview's card, which initViews and the previewCard lazy read back.
        val previewHolder = ViewPair(21, previewCard, previewContainer)

        val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.mSearchView)
            ?: missingView(view, R.id.mSearchView)
        val downloadButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.download_button)
            ?: missingView(view, R.id.download_button)
        // The ok_button view becomes clearButton and dismiss_tip_button becomes helpButton, and
        // initViews gives them FeedClickListener indices 3 and 4.
        val clearButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ok_button)
            ?: missingView(view, R.id.ok_button)
        val pasteButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.paste_button)
            ?: missingView(view, R.id.paste_button)
        val helpButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dismiss_tip_button)
            ?: missingView(view, R.id.dismiss_tip_button)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.status_text)
            ?: missingView(view, R.id.status_text)
        return FragmentDownloadBinding(
            view as CustomScrollView,
            contentLayout, adsCard, emptyLayout, previewHolder, searchView, downloadButton,
            clearButton, pasteButton, helpButton
        )
    }


    /**
     * Wires up views once the binding exists and returns the root it was given. A null root skips
     * the first listener but then throws at the final assertion.
     */
    override fun initViews(rootView: View?): View {
        rootView?.setOnClickListener(FeedClickListener(this, 0))
        binding.previewHolder.card.setOnClickListener(
            FeedClickListener(this, 1)
        )
        val card: View = binding.previewHolder.card
        // The holder's views are found inside the preview card only, so the card's thumbnail and
        // name_text are picked, not the empty layout's.
        val holder = PreviewCardHolder(card)
        holder.previewImage = card.findViewById(R.id.thumbnail)
        holder.titleText = card.findViewById(R.id.title_text)
        holder.avatarImage = card.findViewById(R.id.avatar_image)
        holder.nameText = card.findViewById(R.id.name_text)
        holder.infoText = card.findViewById(R.id.info_text)
        holder.frameContainer = card.findViewById(R.id.frame_container)
        holder.statusText = card.findViewById(R.id.status_text)
        holder.progressBar = card.findViewById(R.id.round_progress)
        viewHolder = holder
        binding.downloadButton.setOnClickListener(this)
        binding.pasteButton.setOnClickListener(this)
        binding.searchView.setOnQueryTextListener(QueryTextListener(this))
        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and re-added when initViews runs for a new view.
        viewModel.requestVisibility.observe(
            viewLifecycleOwner,
            SwitchObserver(2)
        )
        viewModel.progressMessage.observe(
            viewLifecycleOwner,
            FragmentAction(this, 1)
        )
        viewModel.pendingItem.observe(
            viewLifecycleOwner,
            FragmentAction(this, 2)
        )
        // If an ad is already loaded, onAdsUpdated is called at once, so the ad card updates
        // without waiting for the next load event.
        AdsManager.listeners.add(adsListener)
        if (AdsManager.adLoaded) {
            adsListener.onAdsUpdated()
        }
        binding.clearButton.setOnClickListener(FeedClickListener(this, 3))
        binding.helpButton.setOnClickListener(FeedClickListener(this, 4))
        return rootView!!
    }
}
