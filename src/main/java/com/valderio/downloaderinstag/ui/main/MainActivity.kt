/*
 * Hosts the main screen, a ViewPager2 of PageAdapter pages switched only by the bottom navigation
 * and drawer menus. It also starts consent-gated ad SDK setup, shows a badge dot on the third
 * bottom-nav item, and passes shared text or links to the download search views. The UI is built
 * only when ShareUtils.initialized is true. Otherwise the incoming intent is redirected to
 * SplashActivity. The activity registers with EventBus at the end of the full onCreate path and
 * unregisters in onDestroy. Each onResume schedules a TaskDispatcher and refreshes the drawer
 * items from the stored cookies, the first launch time and the consent status.
 */
package com.valderio.downloaderinstag.ui.main

import ads.AdsConfig
import ads.ConsentManager
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.viewpager2.widget.ViewPager2
import app.AppContext
import base.BaseActivity
import app.browser.task.BrowserFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.ump.ConsentInformation
import com.valderio.admob.AdsManager
import com.valderio.downloaderinstag.BasicApp
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.brower.DotEvent
import com.safedk.android.utils.Logger
import app.main.GlobalConfigManager
import app.main.ImageDaoProvider
import databinding.ActivityMainBinding
import app.util.AppUtils
import app.feed.ActivityFilter
import home.ConsentCallback
import app.feed.LayoutChangeListener
import app.feed.MenuSelectListener
import app.feed.PageChangeListener
import app.feed.DownloadFragment
import app.feed.SwitchObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.PageAdapter
import crash.CrashReporter
import session.SessionUtils
import app.share.ShareUtilsKt as ShareUtils
import app.dispatch.TaskDispatcher
import app.viewmodel.FeedViewModel
import viewmodel.ViewModelFactory

class MainActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        // Starts the activity only when an intent is given, logging the call first
        @JvmStatic
        fun safeStartActivity(activity: Activity, intent: Intent?) {
            // The log line is written before the null check, so it appears even when nothing is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    lateinit var mAdapter: PageAdapter
    /**
     * Inflated in onCreate and attached to the third bottom-nav item. It stays GONE until a
     * DotEvent arrives.
     */
    var badgeView: View? = null
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * On page 1 the back press is first offered to the BrowserFragment. If handleBack returns
     * true, nothing else happens. Otherwise back moves one page left, e.g. page 2 to page 1, and
     * only page 0 falls through to the default behaviour.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 1) {
            val fragment = mAdapter.data as BrowserFragment?
            if (fragment != null && fragment.handleBack()) return
        }
        if (binding.viewPager.currentItem > 0) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
        } else super.onBackPressed()
    }

    override fun onCreate(state: Bundle?) {
        // Same guard as in the display screen: if the intent extras can't be read, super.onCreate
        // is attempted with errors ignored, and the activity finishes.
        runCatching {
            intent?.getStringExtra("check_intent_key")
        }.onFailure {
            try {
                super.onCreate(state)
            } catch (e: Exception) {
            }
            finish()
            return
        }
        super.onCreate(state)
        // When ShareUtils is not yet initialized, the whole UI setup is skipped and the else
        // branch routes to SplashActivity.
        if (ShareUtils.initialized) {
            setSupportActionBar(binding.toolbar)
            // 检查用户在GDPR协议范围内，更新GDPR条款
            runCatching {
                // Ads load at once only if consent already allows them. If the consent calls
                // throw, the error is recorded and ads load anyway.
                ConsentManager.requestConsent(this, ConsentCallback(this))
                if (ConsentManager.consentInformation.canRequestAds()) {
                    loadAds()
                }
            }.onFailure {
                CrashReporter.getInstance().recordException(it)
                loadAds()
            }
            mAdapter = PageAdapter(this, 1)

            val drawerToggle = ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
            // syncState draws the hamburger icon to match the drawer's current open or closed
            // state.
            drawerToggle.syncState()

            binding.drawerLayout.addDrawerListener(drawerToggle)
            // Keeps up to two pages on each side alive, so fragments keep their state while
            // switching pages.
            binding.viewPager.offscreenPageLimit = 2
            binding.viewPager.adapter = mAdapter

            binding.bottomNav.setOnItemSelectedListener(MenuSelectListener(this, 0))
            // Swiping is disabled, so pages change only through the menu listeners, selectPage or
            // back handling.
            binding.viewPager.isUserInputEnabled = false
            binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))

            binding.navView.setNavigationItemSelectedListener(MenuSelectListener(this, 1))
            binding.bottomNav.viewTreeObserver.addOnGlobalLayoutListener(LayoutChangeListener(this))

            // The result is unused. The cast only throws if the application is not a BasicApp.
            application as BasicApp
            val factory = ViewModelFactory()
            // imageDao must be set before viewModel is first read below, because viewModels
            // creates the model lazily through this factory.
            factory.imageDao = ImageDaoProvider.daoLazy.value as ImageDaoProvider
            val viewModel: FeedViewModel by viewModels { factory }

            viewModel.switchState.observe(this, SwitchObserver(0))
            // This assumes the bottom navigation's first child is its menu view and that the menu
            // has at least three items. Index 2 is the third item.
            val menuView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
            val itemView = menuView.getChildAt(2) as BottomNavigationItemView
            badgeView = LayoutInflater.from(this@MainActivity)
                .inflate(
                    R.layout.view_badge,
                    menuView,
                    false
                )
            badgeView?.apply {
                // The badge is a 10dp square, offset 30dp from the item's start and 4dp from its
                // top.
                layoutParams = FrameLayout.LayoutParams(
                    AppUtils.dp2px(this@MainActivity, 10f),
                    AppUtils.dp2px(this@MainActivity, 10f)
                ).apply {
                    marginStart = AppUtils.dp2px(this@MainActivity, 30f)
                    topMargin =
                        AppUtils.dp2px(this@MainActivity, 4f)
                }
            }
            itemView.addView(badgeView)
            badgeView?.visibility = View.GONE
            viewModel.loadState.observe(this, SwitchObserver(1))
            // loadData runs on the IO dispatcher in GlobalScope, so it is not bound to this
            // activity's lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                viewModel.loadData()
            }
            // Registration comes after badgeView exists, so onNewItemAdded always has a view to
            // show.
            EventBus.getDefault().register(this)
        } else {
            val intentSplash = intent
            val handled = if (intentSplash != null) {
                // The original intent is reused with its component rewritten, so its action, data
                // and extras reach SplashActivity along with EXT_FROM_MAIN.
                intentSplash.component = ComponentName(this, SplashActivity::class.java)
                intentSplash.putExtra("EXT_FROM_MAIN", true)
                safeStartActivity(this, intentSplash)
                finish()
                true
            } else {
                false
            }
            if (!handled) {
                // This runs only when there was no intent. Unlike the branch above, it does not
                // call finish.
                safeStartActivity(this, Intent(this, SplashActivity::class.java))
            }
        }
    }

    /**
     * Delivered on the main thread. It only ever shows the badge; nothing here hides it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewItemAdded(dotEvent: DotEvent) {
        badgeView?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Same pattern as the display screen but with code 26, posted 500 ms after every resume.
        handler.postDelayed(TaskDispatcher(this@MainActivity, 26), 500)
        updateMenuItems()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Shared plain text switches to page 0 and is submitted as the query to every
            // DownloadFragment and to search_input. Other intents submit their data URI string
            // instead.
            if (Intent.ACTION_SEND == intent.action &&
                "text/plain" == intent.type
            ) {
                val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                binding.viewPager.currentItem = DEFAULT_INDEX
                supportFragmentManager.fragments.forEach {
                    if (it is DownloadFragment) {
                        it.binding.searchView.setQuery(sharedText, true)
                    }
                }
                findViewById<SearchView>(R.id.search_input)?.setQuery(sharedText, true)
            } else intent.data?.toString()?.let { link ->
                supportFragmentManager.fragments.forEach {
                    if (it is DownloadFragment) {
                        it.binding.searchView.setQuery(link, true)
                    }
                }
            }
        }
    }

    /**
     * The login item's title and icon follow whether cookies are non-empty. The VIP item appears
     * once 24 * 3600_000 ms (24 hours) have passed since first launch. The privacy item shows only
     * when consent reports privacy options as REQUIRED, and stays hidden if that check throws.
     */
    fun updateMenuItems() {
        val item = binding.navView.menu.findItem(R.id.drawer_login_facebook)
        // Load the saved cookies once
        if (SessionUtils.cookies == null) {
            val context = AppContext.getContext()
            val cookies = SessionUtils.cookies
            if (ShareUtils.sharedPreferences == null) {
                ShareUtils.sharedPreferences = context.getSharedPreferences("valderio", Context.MODE_PRIVATE)
            }
            SessionUtils.cookies = ShareUtils.sharedPreferences!!.getString("cookies", cookies)
        }
        if (!TextUtils.isEmpty(SessionUtils.cookies)) {
            item.setTitle(R.string.logout_facebook)
            item.setIcon(R.drawable.ic_login)
        } else {
            item.setTitle(R.string.login_facebook)
            item.setIcon(R.drawable.ic_logout)
        }
        binding.navView.menu.findItem(R.id.drawer_buy_vip).setVisible(
            (System.currentTimeMillis() - AppUtils.firstLaunchTime) >= 24 * 3600_000
        )
        binding.navView.menu.findItem(R.id.menu_privacy_setting)
            .setVisible(
                kotlin.runCatching {
                    ConsentManager.consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                }.getOrElse { false }
            )
    }

    /**
     * The "valderio" preferences are created on first need and shared through ShareUtils. The
     * AdsConfig combines remote config flags with ActivityFilter.
     */
    fun loadAds() {
        val context = AppContext.getContext()
        if (ShareUtils.sharedPreferences == null) {
            ShareUtils.sharedPreferences = context.getSharedPreferences("valderio", Context.MODE_PRIVATE)
        }
        ShareUtils.sharedPreferences!!.getBoolean("is_vip", false)
        // The stored VIP flag is read but not applied
        val isVip = false
        val adsConfig = AdsConfig(
            GlobalConfigManager.config.onlyShowOne,
            isVip,
            ActivityFilter,
            GlobalConfigManager.config.admobFirst,
            GlobalConfigManager.config.useApplovinHomeAd
        )
        val appContext = applicationContext
        // The flag is set before the IO launch, so later calls, such as after consent, skip
        // initialization even while initSdk is still running.
        if (!AdsManager.initialized) {
            AdsManager.initialized = true
            AdsManager.isVip = isVip
            AdsManager.adsConfig = adsConfig
            GlobalScope.launch(Dispatchers.IO) {
                AdsManager.initSdk(appContext)
            }
        }
    }

    /**
     * The jump animates only if the pager is already scrolling. From idle, e.g. selectPage(2) from
     * page 0, it jumps without animation.
     */
    fun selectPage(i: Int) {
        binding.viewPager.setCurrentItem(
            i,
            binding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE
        )
    }
}
