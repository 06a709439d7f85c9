/*
 * Runs one deferred action, chosen by the integer kind fixed at construction, on a single target
 * that is cast to the type that action needs. Most kinds make one call on the target, while kinds
 * 3, 6, 7, 10 and 27 do short multi-step updates. Kinds 24 to 26 act only when the clipboard holds
 * new text containing "instagram". Any kind outside 0 to 27 treats the target as a URL string and
 * logs a timeout failure. If the target has the wrong type for its kind, the cast throws
 * ClassCastException when run() executes.
 */
package app.dispatch

import lifecycle.Stoppable
import fragment.FragmentRef
import state.Toggleable
import events.Event
import scroll.ScrollHost
import routing.Router
import screen.Dismissable
import screen.Finishable
import surface.VideoSurfaceView
import player.SimplePlayer
import W.l0_2
import dropdown.AutoCompleteHost
import dropdown.DropdownField
import sheet.SheetState
import callback.ResultCallback

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.appcompat.widget.SearchView

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.LoginActivity
import com.valderio.downloaderinstag.ui.display.DisplayActivity
import com.valderio.downloaderinstag.ui.help.HelpActivity
import com.valderio.downloaderinstag.ui.main.MainActivity
import com.safedk.android.utils.Logger

import app.browser.task.SelectionDialog
import app.vip.DelayedRunner
import clipboard.ClipboardHelper
import app.AppContext
import session.SessionUtils

// Runs one of several deferred actions on its target, chosen by kind.
class TaskDispatcher(val target: Any?, val kind: Int) : Runnable {
    /**
     * Only target and kind are read here, so the chosen action is fixed once the dispatcher is
     * built.
     */
    override fun run() {
        when (kind) {
            0 -> (target as Refreshable).refresh()
            1 -> (target as Stoppable).stop()
            2 -> (target as Toggleable).setActive(false)
            3 -> {
                val scrollHost = target as ScrollHost
                // The host is wrapped in a FragmentRef of kind 5 and posted through the host's
                // handler, so that work runs later rather than inline. The handler must be a
                // Router or the cast fails.
                val ref = FragmentRef(scrollHost, 5)
                (scrollHost.handler as Router).post(ref)
            }
            4 -> (target as Dismissable).dismiss(false)
            5 -> (target as Finishable).finish()
            6 -> {
                val view = target as VideoSurfaceView
                val surface = view.surface
                // With no surface held, this kind does nothing at all, and nothing is released.
                if (surface != null) {
                    val exo = view.player
                    if (exo != null) {
                        // Clear the player's video output if it still renders to this surface.
                        val player = exo as SimplePlayer
                        player.verifyThread()
                        // This is an identity check, so a player already bound to a different
                        // Surface object keeps its output untouched.
                        if (surface === player.videoOutput) {
                            player.verifyThread()
                            player.removeSurfaceCallbacks()
                            player.setVideoOutput(null, false)
                            // A 0×0 size is reported once the output is detached.
                            player.notifySurfaceSizeChanged(0, 0)
                        }
                    }
                    // Both objects are read before the fields are nulled. After release the fields
                    // are cleared, so a second run sees a null surface and skips.
                    val old = view.surfaceTexture
                    val frame = view.surface
                    old?.release()
                    frame?.release()
                    view.surfaceTexture = null
                    view.surface = null
                }
            }
            7 -> {
                val sheet = target as SheetState
                // The pending flag is cleared on every run, whichever branch follows.
                sheet.pending = false
                val anchor = sheet.handle
                // The first branch takes priority. The call to setStateInternal runs only when that
                // check fails and state equals 2.
                if (anchor.viewDragHelper?.continueSettling(true) == true) {
                    sheet.onVelocityNeeded(sheet.edge)
                } else if (anchor.state == 2) {
                    anchor.setStateInternal(sheet.edge)
                }
            }
            8 -> (target as l0_2).b()
            9 -> (target as AutoCompleteHost).update(true)
            10 -> (target as DropdownField).run {
                // Popup visibility is read once, then handed to mutator and stored in showing, so
                // both see the same value.
                val isPopupShowing = anchor.isPopupShowing()
                mutator(isPopupShowing)
                showing = isPopupShowing
            }
            11 -> (target as ComponentActivity).invalidateMenu()
            12 -> (target as ComponentDialog).onBackPressed()
            // The cast to ResultCallback<Any?> is unchecked, so only the raw type is verified when
            // this runs.
            13 -> (target as ResultCallback<Any?>).complete(null)
            14 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            15 -> com.applovin.exoplayer2.ui.b_2.b(target as com.applovin.exoplayer2.ui.b_2)
            16 -> MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
            17 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            18 -> com.applovin.impl.sdk.f.a(target as com.applovin.impl.sdk.f)
            19 -> com.applovin.impl.sdk.k_2.b(target as com.applovin.impl.sdk.k_2)
            20 -> MaxNativeAdView.c(target as MaxNativeAdView)
            21 -> MaxAdPlacer.c(target as MaxAdPlacer)
            22 -> (target as com.google.android.material.timepicker.e).h()
            23 -> (target as LoginActivity).finish()
            24 -> {
                val activity = target as DisplayActivity
                val strClip = ClipboardHelper.getClipboardText(AppContext.getContext())
                // The match is case-sensitive. Text equal to lastCopiedText is skipped so the same
                // clip does not reopen the main screen.
                if (strClip != ClipboardHelper.lastCopiedText && strClip.contains("instagram")) {
                    // The intent carries no extras, so the clipboard text is not passed to the new
                    // screen.
                    safeStartActivity(
                        activity,
                        Intent(activity, MainActivity::class.java)
                    )
                    // Finishing after the start removes this screen from the back stack, so back
                    // does not return to it.
                    activity.finish()
                }
            }
            25 -> {
                val activity = target as HelpActivity
                val strClip = ClipboardHelper.getClipboardText(AppContext.getContext())
                // This is the same check and outcome as kind 24, but for the help screen.
                if (strClip != ClipboardHelper.lastCopiedText && strClip.contains("instagram")) {
                    safeStartActivity(
                        activity,
                        Intent(activity, MainActivity::class.java)
                    )
                    activity.finish()
                }
            }
            26 -> {
                val activity = target as MainActivity
                val strClip = ClipboardHelper.getClipboardText(AppContext.getContext())
                if (strClip != ClipboardHelper.lastCopiedText && strClip.contains("instagram")) {
                    // The pager moves to page 0 before the query is set. If the search view is not
                    // found, the query step is skipped.
                    activity.binding.viewPager.setCurrentItem(0)
                    // Passing true submits the query as well as filling the field.
                    activity.findViewById<SearchView>(R.id.mSearchView)?.setQuery(strClip, true)
                    val clipboard =
                        AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    try {
                        // The primary clip is overwritten after use. Any failure is printed and
                        // otherwise ignored.
                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            27 -> (target as SelectionDialog).run {
                // New items go at index equal to the current size, which appends them. With a null
                // adapter nothing is inserted, yet onItemSelected(null) still runs.
                adapter?.let { it.insertItems(it.items.size, receivedMedia) }
                onItemSelected(null)
            }
            else -> {
                // Fallback for every unlisted kind: the target must be a String, or the cast
                // throws before anything is logged.
                val bundle = Bundle()
                bundle.putString("method", "WebViewHelper")
                bundle.putString("url", target as String)
                bundle.putString("result", "Timeout")
                SessionUtils.store?.logEvent(bundle, "invoke_insta_failure")
                // The stored action is invoked with Event.INSTANCE and then cleared, so this path
                // cannot fire it twice.
                DelayedRunner.pendingAction?.invoke(Event.INSTANCE)
                DelayedRunner.pendingAction = null
            }
        }
    }

    companion object {
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            // The log line is written even when intent is null and no activity starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // Both callers in this class pass an Activity as the context.
            context.startActivity(intent)
        }
    }
}
