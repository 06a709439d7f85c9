/*
 * Runs one small task chosen by kind against a target, handing it a payload. The tasks include
 * forcing a transport upload, swapping a video surface, applying batched playback updates,
 * forwarding decoder, font and ad callbacks, and propagating WorkManager cancellation. Others
 * toggle a selection button, count down a counter, fill providers, run code under thread settings,
 * complete a TaskCompletionSource, and publish a seek map. Kinds 24 to 26 use the three private
 * helpers. The instance itself never changes, so any shared state lives in the target objects,
 * which several branches lock before touching.
 */
package app.tasks;

import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;

import transport.Priority;
import transport.Transport;

import surface.VideoSurfaceView;

import callbacks.CallbackHost;
import callbacks.CallbackTarget;

import player.MediaSourceSnapshot;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import player.PlaybackInfoUpdate;
import com.google.android.exoplayer2.Player;
import player.PlayerImpl;
import player.PlayerInternal;
import com.google.android.exoplayer2.PlayerMessage;
import player.PlaylistTimeline;
import player.SimplePlayer;
import com.google.android.exoplayer2.Timeline;

import kotlin.jvm.internal.Intrinsics;

import android.app.job.JobParameters;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import work.impl.WorkerWrapper;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import logging.Logging;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.l1_2;
import com.valderio.downloaderinstag.ui.main.brower.UserProfile;
import com.valderio.downloaderinstag.ui.main.brower.WebBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.browser.task.SelectionDialog;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import counting.PendingCounter;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Assertions;
import inject.DeferredHandler;
import inject.Provider;
import loader.UriLoader;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import threading.ThreadSettings;
import video.VideoListener;
import videoevents.VideoEventDispatcher;

import providers.LazySet;
import providers.OptionalProvider;

import progressive.ProgressivePeriod;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind},
 * on the given target with the given payload.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The runtime type of payload and target depends on kind. See run().
     */
    public final Object payload;
    /**
     * The object that receives the action. Its expected class differs per kind, and it is never
     * null-checked here, except where getClass() or checkNotNullParameter forces the check.
     */
    public final Object target;
    /**
     * Values 0 through 28 each have their own case. Any other value is treated as the
     * progressive-period seek map update.
     */
    public final int kind;

    /**
     * The references are stored unchanged and not checked. A target or payload of the wrong type
     * only fails when run() casts it.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Lowers counter.remaining by one under counter.lock, unless the counter is closed. For
     * example, with remaining 2, the first call leaves 1 and does nothing else. The second call
     * reaches 0, calls finish() and runs the payload. A further call on a still-open counter
     * reaches -1 and records an IllegalStateException instead.
     */
    private final void decrementAndRun() {
        PendingCounter counter = (PendingCounter) this.target;
        Runnable runnable = (Runnable) this.payload;
        synchronized (counter.lock) {
            if (!counter.closed) {
                long remaining = counter.remaining - 1;
                counter.remaining = remaining;
                if (remaining <= 0) {
                    if (remaining < 0) {
                        // A negative count means more decrements arrived than the counter
                        // expected, and the runnable is not run.
                        counter.setError(new IllegalStateException());
                    } else {
                        // finish() comes before the runnable, so it has already happened even when
                        // the runnable throws.
                        counter.finish();
                        try {
                            // The runnable executes while counter.lock is still held.
                            runnable.run();
                        } catch (IllegalStateException stateException) {
                            // An IllegalStateException is recorded as is. Any other Exception is
                            // wrapped in one at the next catch. Errors are not caught and
                            // propagate out of run().
                            counter.setError(stateException);
                        } catch (Exception exception) {
                            counter.setError(new IllegalStateException(exception));
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs the payload provider on a one-shot OptionalProvider. It swaps the handler out and
     * the provider in under the provider's monitor, then passes the provider to that handler after
     * the lock is released.
     */
    private final void provideValue() {
        OptionalProvider optionalProvider = (OptionalProvider) this.target;
        Provider provider = (Provider) this.payload;
        // The delegate must still be the EMPTY marker. A second call finds the earlier provider
        // there and throws.
        if (optionalProvider.delegate != OptionalProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        DeferredHandler handler;
        synchronized (optionalProvider) {
            handler = optionalProvider.handler;
            // The handler is cleared in the same locked step that installs the delegate, so the
            // provider keeps no reference to it.
            optionalProvider.handler = null;
            optionalProvider.delegate = provider;
        }
        // The handler runs outside the synchronized block, so its work does not hold the
        // provider's monitor.
        handler.handle(provider);
    }

    /**
     * While lazySet.values is null, the provider is queued in providers for later. Once values
     * exists, the provider is resolved at once with get(), and this happens while the set's
     * monitor is held.
     */
    private final void addValue() {
        LazySet lazySet = (LazySet) this.target;
        Provider provider = (Provider) this.payload;
        synchronized (lazySet) {
            if (lazySet.values == null) {
                lazySet.providers.add(provider);
            } else {
                lazySet.values.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        // kind decides how target and payload are cast. A mismatched pair fails with
        // ClassCastException. Every kind not listed, 29 included, reaches the default branch.
        switch (this.kind) {
            case 0:
                // Kind 0 forces an upload of the queue's transport context at the highest
                // priority, then releases the payload latch.
                TransportQueue queue = (TransportQueue) this.target;
                try {
                    Transport transport = queue.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        // withPriority gives a copy of the context carrying HIGHEST, and that copy
                        // is what the uploader receives.
                        TransportContext transportContext = ((TransportImpl) transport).transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.upload(transportContext, 1);
                    } else {
                        // A transport that is not a TransportImpl gets no upload, only a warning.
                        String tag = Logging.getTag("ForcedSender");
                        // The message is built only when WARN is enabled for the tag.
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", new Object[]{transport}));
                        }
                    }
                } catch (SQLException ignored) {
                }
                ((CountDownLatch) this.payload).countDown();
                // The latch is counted down after the try block, so waiters are also released when
                // a SQLException was swallowed.
                return;
            case 1:
                UriLoader uriLoader = (UriLoader) this.target;
                // pending is cleared before load starts, so it already reads false during the
                // load.
                uriLoader.pending = false;
                uriLoader.load((Uri) this.payload);
                return;
            case 2:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
            case 3:
                VideoSurfaceView surfaceView = (VideoSurfaceView) this.target;
                // The old texture and surface are kept here so they can be released after the
                // player has moved to the new ones.
                SurfaceTexture oldTexture = surfaceView.surfaceTexture;
                Surface oldSurface = surfaceView.surface;
                SurfaceTexture newTexture = (SurfaceTexture) this.payload;
                surfaceView.surfaceTexture = newTexture;
                Surface newSurface = new Surface(newTexture);
                surfaceView.surface = newSurface;
                Player player = surfaceView.player;
                if (player != null) {
                    // A non-null player is assumed to be a SimplePlayer, and the cast fails
                    // otherwise.
                    SimplePlayer simplePlayer = (SimplePlayer) player;
                    simplePlayer.verifyThread();
                    simplePlayer.removeSurfaceCallbacks();
                    simplePlayer.sendRendererMessage(2, 8, null);
                    // The player is pointed at the new surface before the old texture and surface
                    // are released further down.
                    simplePlayer.setVideoOutput(newSurface, false);
                    simplePlayer.notifySurfaceSizeChanged(-1, -1);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 4:
                CallbackHost callbackHost = (CallbackHost) this.target;
                CallbackTarget callbackTarget = (CallbackTarget) this.payload;
                // getClass() throws NullPointerException for a null host, because the static
                // dispatch call below would not touch it.
                callbackHost.getClass();
                CallbackHost.dispatch(callbackTarget);
                return;
            case 5:
                PlayerImpl playerImpl = (PlayerImpl) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
                int operationAcks = update.operationAcks;
                // Acknowledgements are subtracted first. Discontinuity and play-when-ready reasons
                // from partial batches are saved and only applied when the count reaches zero. For
                // example, with 3 pending and 2 acknowledged, 1 remains and only flags are saved.
                // A later update acknowledging 1 brings the count to 0 and is applied.
                playerImpl.pendingOperationAcks -= operationAcks;
                if (update.positionDiscontinuity) {
                    playerImpl.pendingDiscontinuity = true;
                    playerImpl.pendingDiscontinuityReason = update.discontinuityReason;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    playerImpl.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (playerImpl.pendingOperationAcks == 0) {
                    Timeline timeline = update.playbackInfo.timeline;
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // index to -1 and its position to 0.
                    if (!playerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        playerImpl.maskingWindowIndex = -1;
                        playerImpl.maskingWindowPositionMs = 0;
                    }
                    if (!timeline.isEmpty()) {
                        // The cast assumes every non-empty timeline here is a PlaylistTimeline.
                        // Its child timelines are copied onto the snapshots by position.
                        List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        ArrayList snapshots = playerImpl.mediaSourceSnapshots;
                        // checkState throws IllegalStateException when the number of child
                        // timelines and snapshots differ.
                        Assertions.checkState(timelines.size() == snapshots.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((MediaSourceSnapshot) snapshots.get(index)).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    // The flag is read and then cleared, so the next batch starts without a
                    // discontinuity unless one is reported again.
                    boolean discontinuity = playerImpl.pendingDiscontinuity;
                    playerImpl.pendingDiscontinuity = false;
                    playerImpl.updatePlaybackInfo(update.playbackInfo, discontinuity, playerImpl.pendingDiscontinuityReason, 1, playerImpl.pendingPlayWhenReadyChangeReason, false);
                    return;
                }
                return;
            case 6:
                PlayerMessage message = (PlayerMessage) this.payload;
                ((PlayerInternal) this.target).getClass();
                try {
                    synchronized (message) {
                    }
                    try {
                        // markAsProcessed(true) is in a finally block, so the message is marked
                        // even when handleMessage throws.
                        message.getTarget().handleMessage(message.getType(), message.getPayload());
                    } finally {
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (PlaybackException playbackException) {
                    com.google.android.exoplayer2.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", playbackException);
                    // A PlaybackException is logged and then rethrown unchecked, because run()
                    // cannot declare checked exceptions.
                    throw new RuntimeException(playbackException);
                }
            case 7:
                VideoEventDispatcher decoderDispatcher = (VideoEventDispatcher) this.target;
                ((VideoListener) decoderDispatcher.listener).onDecoderReleased((String) this.payload);
                return;
            case 8:
                VideoEventDispatcher frameDispatcher = (VideoEventDispatcher) this.target;
                ((VideoListener) frameDispatcher.listener).onRenderedFirstFrame((Surface) this.payload);
                return;
            case 9:
                l1_2 audioDecoderDispatcher = (l1_2) this.target;
                ((AudioRendererEventListener) audioDecoderDispatcher.d).onAudioDecoderReleased((String) this.payload);
                return;
            case 10:
                l1_2 audioErrorDispatcher = (l1_2) this.target;
                ((AudioRendererEventListener) audioErrorDispatcher.d).onAudioSinkError((Exception) this.payload);
                return;
            case 11:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 12:
                // Cancellation of the wrapper's t future is passed on to the payload future, with
                // interruption allowed. If t is not cancelled, nothing happens.
                if (((WorkerWrapper) this.target).t.isCancelled()) {
                    ((ListenableFuture) this.payload).cancel(true);
                    return;
                }
                return;
            case 13:
                List<ConstraintListener> list = (List) this.target;
                // checkNotNullParameter throws with the given name when the list or the tracker is
                // null.
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                ConstraintTracker constraintTracker = (ConstraintTracker) this.payload;
                Intrinsics.checkNotNullParameter(constraintTracker, "this$0");
                for (ConstraintListener listener : list) {
                    // getState() is called again for each listener rather than once for all of
                    // them.
                    listener.onConstraintChanged(constraintTracker.getState());
                }
                return;
            case 14:
                WorkForegroundRunnable workForegroundRunnable = (WorkForegroundRunnable) this.target;
                SettableFuture future = (SettableFuture) this.payload;
                // If the b future is still live, the payload future follows the foreground info
                // future from f. Otherwise the payload future is cancelled with interruption
                // allowed.
                if (!workForegroundRunnable.b.isCancelled()) {
                    future.setFuture(workForegroundRunnable.f.getForegroundInfoAsync());
                    return;
                } else {
                    future.cancel(true);
                    return;
                }
            case 15:
                // Kinds 15 through 21 only pass target and payload to static methods of the named
                // classes.
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) this.target, (Long) this.payload);
                return;
            case 16:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) this.target, (AppLovinAd) this.payload);
                return;
            case 17:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) this.target, (MotionEvent) this.payload);
                return;
            case 18:
                com.applovin.impl.adview.a_2.t((com.applovin.impl.adview.a_2) this.target, (WebView) this.payload);
                return;
            case 19:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.target, (AppLovinNativeAdImpl) this.payload);
                return;
            case 20:
                ImageViewUtils.b((ImageView) this.target, (Bitmap) this.payload);
                return;
            case 21:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.target, (AppLovinAd) this.payload);
                return;
            case 22:
                TextView textView = (TextView) this.target;
                Intrinsics.checkNotNullParameter(textView, "$it");
                SelectionDialog selectionDialog = (SelectionDialog) this.payload;
                Intrinsics.checkNotNullParameter(selectionDialog, "this$0");
                boolean enabled;
                // The view is disabled when nothing is selected. It is enabled when the page
                // has ended sending. Otherwise it is enabled only when the received media count
                // equals userProfile.getNum(). A null profile counts as disabled.
                if (!selectionDialog.hasSelection) {
                    enabled = false;
                } else if (selectionDialog.receiveEnded) {
                    enabled = true;
                } else {
                    UserProfile userProfile = selectionDialog.userProfile;
                    // For example, with a selection, sending not ended and getNum() of 12, the
                    // view is enabled at 12 received items and disabled at 11.
                    enabled = userProfile != null && selectionDialog.receivedMedia.size() == userProfile.getNum();
                }
                textView.setEnabled(enabled);
                return;
            case 23:
                // Passes the received profile to the bridge's static handler.
                WebBridge.receiveProfile((WebBridge) this.target, (UserProfile) this.payload);
                return;
            case 24:
                decrementAndRun();
                return;
            case 25:
                provideValue();
                return;
            case 26:
                addValue();
                return;
            case 27:
                ThreadSettings threadSettings = (ThreadSettings) this.target;
                // Priority and strict-mode policy are applied to the current thread before the
                // runnable runs. They are not restored after it returns.
                android.os.Process.setThreadPriority(threadSettings.priority);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.payload).run();
                return;
            case 28:
                Callable callable = (Callable) this.target;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.payload;
                try {
                    // The callable's return value completes the source. Any Exception it throws
                    // fails the source instead, while Errors propagate.
                    Object result = callable.call();
                    completionSource.setResult(result);
                } catch (Exception exception) {
                    completionSource.setException(exception);
                }
                return;
            default:
                // The default branch publishes a seek map on a progressive period, reports the
                // source info, and finishes preparation if it is still pending.
                ProgressivePeriod period = (ProgressivePeriod) this.target;
                IcyHeaders streamHeaders = period.streamHeaders;
                SeekMap seekMap = (SeekMap) this.payload;
                // When stream headers are present, the stored seek map is unseekable.
                period.seekMap = streamHeaders == null ? seekMap : new SeekMap.Unseekable(C.TIME_UNSET);
                // The duration always comes from the payload seek map, even when the stored map is
                // the unseekable replacement.
                period.durationUs = seekMap.getDurationUs();
                // A stream counts as live only when its length is -1 and the seek map reports an
                // unset duration.
                boolean live = period.length == -1 && seekMap.getDurationUs() == C.TIME_UNSET;
                // For example, length -1 with an unset duration marks the stream live and selects
                // the progressive live data type. A length of 5000 keeps it non-live with the
                // ordinary media type.
                period.isLive = live;
                period.dataType = !live ? C.DATA_TYPE_MEDIA : C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE;
                // isSeekable() is asked of the payload seek map, not of the map that was stored.
                period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive);
                // maybeFinishPrepare is only attempted while the period is not yet prepared.
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                    return;
                }
                return;
        }
    }
}
