/*
 * Static helpers for sharing, viewing and saving media, plus small context, index-check,
 * formatting and JSON utilities. Share routines turn a path into a FileProvider uri when a file
 * exists there, or else parse it as a uri, then send an intent through safeStartActivity, which
 * every activity start here goes through. copyMedia uses the same path-or-uri rule to stream a
 * source into a new MediaStore entry. getDynamiteClassLoader is synchronized and lazily fills the
 * static dynamiteThread and dynamiteClassLoader, returning the cached loader once it is non-null.
 * The index checks throw IndexOutOfBoundsException or IllegalArgumentException with messages built
 * by lenientFormat.
 */
package app.share;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.AppContext;

import callbacks.CallbackConsumer;

import com.google.android.gms.internal.measurement.P1_2;
import com.google.gson.Gson;
import com.safedk.android.utils.Logger;

import crash.CrashReporter;

import dispatch.DispatchedTasks;
import kotlinx.coroutines.Dispatchers;

import app.download.DownloadHelper;

import static com.google.common.base.Strings.lenientFormat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import lifecycle.FragmentHost;

import clipboard.ToastTask;

import observer.StreamObserver;

import kotlin.Unit;
import result.Failure;

import permission.PermissionRequester;

import kotlinx.coroutines.CoroutineDispatcher;

import app.storage.db.InsItem;

import stream.Stream;

import styles.Style;

import taskcontext.ContextOperation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlin.ResultKt;

import kotlin.text.StringsKt;

import util.Strings;

public abstract class ShareUtilsKt {
    public static SharedPreferences preferences;
    public static SharedPreferences sharedPreferences;
    public static InsItem preferenceStore;
    public static boolean initialized;
    /**
     * Written only by getDynamiteClassLoader. If the loader read from this thread is null, the
     * next call reads it again and skips the thread search, because this field is already set.
     */
    public static Thread dynamiteThread;
    public static ClassLoader dynamiteClassLoader;

    /**
     * Entries containing "://" are deleted as uris through the app context's ContentResolver, and
     * all others as file paths, but only if the file exists. Null or empty input returns at once.
     * An exception on any entry, such as a non-String element, ends the loop silently, so later
     * entries are left in place.
     */
    public static void deleteFiles(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                if (!path.contains("://")) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                } else {
                    AppContext.getContext().getContentResolver().delete(Uri.parse(path), null, null);
                }
            }
        } catch (Exception e) {
            // deletion failures are ignored
        }
    }

    /**
     * An existing file becomes a FileProvider uri under this app's ".fileprovider" authority, and
     * any other string is parsed as a uri. The send intent is tied to the hard-coded package and
     * wrapped in a chooser.
     */
    public static void shareFileToInstagram(Context context, String mimeType, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.instagram.android");
        intent.setType(mimeType);
        File file = new File(path);
        Uri uri = !file.exists() ? Uri.parse(path) : FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setAction(Intent.ACTION_SEND);
        safeStartActivity(context, Intent.createChooser(intent, "Repost to"));
    }

    public static void shareMultipleFilesToInstagram(Context context, ArrayList paths) {
        int size = paths.size();
        ArrayList uris = new ArrayList();
        if (size > 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.setType("*/*");
            Iterator iterator = paths.iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                File file = new File(path);
                uris.add(!file.exists() ? Uri.parse(path) : FileProvider.getUriForFile(context, getFileProviderAuthority(context), file));
            }
            // The action is switched to ACTION_SEND_MULTIPLE because EXTRA_STREAM carries an
            // ArrayList of uris rather than one uri.
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            safeStartActivity(context, Intent.createChooser(intent, "Repost to"));
        }
    }

    /**
     * Lookup for a context made of a single element: it returns the element itself when its key
     * equals key, and null otherwise.
     */
    public static CoroutineContext.Element getElement(CoroutineContext.Element element, CoroutineContext.Key key) {
        Intrinsics.checkNotNull(key, "key");
        if (Intrinsics.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * For example, package "com.example" gives "com.example.fileprovider".
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
     * authority is declared. A null context falls back to the application context.
     */
    public static String getFileProviderAuthority(Context context) {
        if (context == null) {
            return AppContext.getContext().getPackageName() + ".fileprovider";
        }
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * Maps a status code to its constant name for -1 and 0 through 22. Codes with no name,
     * including 1, 9, 11 and 12 and anything out of range, fall to the default branch, which
     * builds a message from the code with Strings.concat.
     */
    public static String getStatusCodeName(int statusCode) {
        switch (statusCode) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 1:
            case 9:
            case 11:
            case 12:
            default:
                return Strings.concat(statusCode, "unknown status code: ");
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21:
                return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22:
                return "RECONNECTION_TIMED_OUT";
        }
    }

    /**
     * If the package is installed, its launch intent is started. Any exception is swallowed, and a
     * null launch intent is ignored by safeStartActivity. If the package is missing, ToastTask is
     * launched in GlobalScope with the message, on the main dispatcher.
     */
    public static void launchInstagramOrPromptInstall(Context context) {
        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo("com.instagram.android", PackageManager.GET_SHARED_LIBRARY_FILES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            try {
                safeStartActivity(context, context.getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
                return;
            } catch (Exception e) {
                return;
            }
        }
        CoroutineContext mainContext = Dispatchers.getMain();
        ToastTask messageTask = new ToastTask(context, "Do not install instagram", null);
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        CoroutineContext combined = emptyContext.plus(mainContext);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The main dispatcher is itself a ContinuationInterceptor, so this check keeps it. The
        // default dispatcher is only added to a context that has no interceptor.
        if (combined != dispatcher && combined.get(ContinuationInterceptor.Key) == null) {
            combined = combined.plus(dispatcher);
        }
        // The job is created LAZY and then started right away, which gives the same result as an
        // immediate start.
        Job task = BuildersKt.launch(GlobalScope.INSTANCE, combined, CoroutineStart.LAZY, messageTask);
        task.start();
    }

    /**
     * Removing a key from a context made of a single element gives the empty context when the key
     * matches, or the element unchanged when it does not.
     */
    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        Intrinsics.checkNotNull(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * Returns false if the package is not installed or if starting the ACTION_VIEW intent throws,
     * for example when nothing in that package handles the link. Returns true once the start call
     * returns normally.
     */
    public static boolean openInInstagram(Context context, String link) {
        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo("com.instagram.android", PackageManager.GET_SHARED_LIBRARY_FILES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.instagram.android");
            safeStartActivity(context, intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adding the empty context returns the element as is. Otherwise the other context is folded
     * onto the element with ContextOperation.PLUS.
     */
    public static CoroutineContext plusContext(CoroutineContext.Element element, CoroutineContext context) {
        Intrinsics.checkNotNull(context, "context");
        return context == EmptyCoroutineContext.INSTANCE ? element : (CoroutineContext) context.fold(element, ContextOperation.PLUS);
    }

    /**
     * From API 29 no permission is requested and the callback runs at once; a null callback simply
     * does nothing. Below 29, WRITE_EXTERNAL_STORAGE is requested through a PermissionRequester
     * hosted on the fragment's child FragmentManager, and the result stream is observed by a
     * CallbackConsumer holding the callback. If that setup throws, the callback is still invoked
     * and the exception is reported to CrashReporter.
     */
    public static void requestStoragePermission(Fragment fragment, Function0 callback) {
        Intrinsics.checkNotNull(fragment, "fragment");
        if (Build.VERSION.SDK_INT >= 29) {
            if (callback != null) {
                callback.invoke();
                return;
            }
            return;
        }
        try {
            PermissionRequester requester = new PermissionRequester();
            FragmentManager fragmentManager = fragment.getChildFragmentManager();
            FragmentHost host = new FragmentHost(requester, fragmentManager);
            // The host is attached before request() so the requester has a FragmentManager to work
            // through when the request is made.
            requester.host = host;
            Stream permissionStream = requester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            CallbackConsumer consumer = new CallbackConsumer(callback, 16);
            permissionStream.subscribe(new StreamObserver(consumer));
        } catch (Exception exc) {
            if (callback != null) {
                callback.invoke();
            }
            CrashReporter.getInstance().recordException(exc);
        }
    }

    /**
     * With no target: null keys give null, one key gives the map's Style for it as is (possibly
     * null), no keys give null, and several keys give a new Style that inherits each mapped style
     * in key order. With a target: every mapped style for the keys is inherited into it in order,
     * and the target itself is returned. For example, target null and keys {"a","b"} gives a new
     * Style that inherits map["a"] and then map["b"].
     */
    public static Style mergeIntoTarget(Style target, String[] keys, Map map) {
        int i = 0;
        if (target == null) {
            if (keys == null) {
                return null;
            }
            if (keys.length == 1) {
                return (Style) map.get(keys[0]);
            }
            // Reached only when keys is empty, so the null target is returned.
            if (keys.length <= 1) {
                return target;
            }
            Style merged = new Style();
            int length = keys.length;
            while (i < length) {
                merged.inherit((Style) map.get(keys[i]));
                i++;
            }
            return merged;
        } else if (keys == null || keys.length != 1) {
            if (keys != null && keys.length > 1) {
                int length = keys.length;
                while (i < length) {
                    target.inherit((Style) map.get(keys[i]));
                    i++;
                }
            }
            return target;
        }
        target.inherit((Style) map.get(keys[0]));
        return target;
    }

    /**
     * Null JSON gives null. If parsing fails and the failure carries a throwable, its stack trace
     * is printed and the parse is tried once more with every backslash-backslash-quote sequence
     * turned into backslash-quote. For example, the text \\"a\\" becomes \"a\". A second failure,
     * or a failure with no throwable, gives null.
     */
    public static final Object fromJsonSafe(Gson gson, String json, Class type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Throwable th) {
            Throwable error = Failure.exceptionOrNull(DownloadHelper.createFailure(th));
            if (error == null) {
                return null;
            }
            error.printStackTrace();
            // retry after collapsing double-escaped quotes
            String unescaped = StringsKt.replace(json, "\\\\\"", "\\\"", false);
            try {
                return gson.fromJson(unescaped, type);
            } catch (Throwable unused) {
                return null;
            }
        }
    }

    public static boolean shareMedia(Context context, String path, boolean isVideo) {
        Uri uri;
        String mimeType = isVideo ? "video/*" : "image/*";
        try {
            File file = new File(path);
            if (!file.exists()) {
                uri = Uri.parse(path);
            } else {
                uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(mimeType);
            safeStartActivity(context, Intent.createChooser(intent, "pick share"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates a coroutine from block with the given receiver and completion, intercepts it, and
     * resumes it with Unit. If any step throws, completion is first resumed with that failure so
     * it still finishes, and then the throwable is rethrown to the caller.
     */
    public static void runAndResume(Function2 block, AbstractCoroutine receiver, AbstractCoroutine completion) {
        try {
            DispatchedTasks.resumeCancellable(DownloadHelper.intercepted(DownloadHelper.createCoroutine(completion, block, receiver)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            completion.resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }

    // Returns the value (1..3) whose zero-based ordinal equals the argument, else 1.
    public static int findMatchingIndex(int ordinal) {
        // For example, ordinal 2 matches value 3 because 3 - 1 == 2. Ordinal 5 or -1 matches
        // nothing, so the method falls through to 1.
        for (int value : new int[]{1, 2, 3}) {
            if (value == 0) {
                throw null;
            }
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }

    // Finds or starts the shared "GmsDynamite" thread and caches its context class loader.
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = dynamiteThread;
            ClassLoader contextClassLoader = null;
            if (thread == null) {
                // The search always starts from the main looper thread's group, so every call
                // looks in the same place for the "dynamiteLoader" group and the "GmsDynamite"
                // thread.
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (threadGroup != null) {
                    // The find-or-create step also holds the Void.class monitor, which is one
                    // object for the whole process and not tied to this class. Finding the group
                    // and thread by name lets repeated calls reuse one thread rather than start
                    // another.
                    synchronized (Void.class) {
                        try {
                            int groupCount = threadGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            threadGroup.enumerate(groups);
                            ThreadGroup loaderGroup = null;
                            for (int i = 0; i < groupCount; i++) {
                                if ("dynamiteLoader".equals(groups[i].getName())) {
                                    loaderGroup = groups[i];
                                    break;
                                }
                            }
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int i = 0; i < threadCount; i++) {
                                if ("GmsDynamite".equals(threads[i].getName())) {
                                    thread = threads[i];
                                    break;
                                }
                            }
                            if (thread == null) {
                                // The new thread starts with its context class loader cleared. The
                                // read below therefore gives null unless the thread's own code
                                // sets one, and a null result is retried on the next call.
                                thread = new DynamiteThread(loaderGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                // The thread is cached even when it is null after a SecurityException, so the next
                // call searches again.
                dynamiteThread = thread;
            }
            if (thread != null) {
                synchronized (thread) {
                    try {
                        contextClassLoader = dynamiteThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
                    }
                }
            }
            dynamiteClassLoader = contextClassLoader;
        }
        return dynamiteClassLoader;
    }

    // Escapes the bytes as the body of a C-style string literal.
    public static String escapeBytes(P1_2 bytes) {
        // The builder is sized to the byte count, which is the shortest possible output; every
        // escape adds extra characters.
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            // Byte 34 is the double quote, 39 the apostrophe and 92 the backslash. Each is escaped
            // with a backslash.
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Java bytes are signed, so 0x80 to 0xFF arrive negative and fall
                                // under value < 32. Only 127 reaches value > 126.
                                if (value < 32 || value > 126) {
                                    sb.append('\\');
                                    // The code writes three octal digits, and the masks keep only
                                    // the low 8 bits of the sign-extended int. For example, 27
                                    // gives \033, and -128 (0x80) gives 2, 0, 0, which is \200.
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    sb.append((char) ((value & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) value);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * The valid range is 0 <= index < size. A negative index always gets the "must not be
     * negative" message. A non-negative index with a negative size throws
     * IllegalArgumentException. For example, index 5 with size 3 gives "index (5) must be less
     * than size (3)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            if (index >= 0 && size < 0) {
                throw new IllegalArgumentException(Strings.concat(size, "negative size: "));
            }
            throw new IndexOutOfBoundsException(index >= 0 ? lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size)) : lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index)));
        }
    }

    /**
     * The log line is written on every call, even when intent is null. A null intent, as from
     * getLaunchIntentForPackage, is ignored. Exceptions from startActivity reach the caller, and
     * most callers catch them.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The valid range is 0 <= start <= end <= size. A bad start is reported first, then an end
     * outside [0, size], and only then the case end < start. For example, start 2, end 1 and size
     * 5 gives "end index (1) must not be less than start index (2)". A negative size ends up as
     * IllegalArgumentException through badPositionMessage.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start >= 0 && start <= size) {
                message = end >= 0 && end <= size ? lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)) : badPositionMessage(end, size, "end index");
            } else {
                message = badPositionMessage(start, size, "start index");
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Only called when the index is out of range, so a non-negative index here means it exceeds
     * size. A negative size is thrown as an error rather than returned as a message.
     */
    public static String badPositionMessage(int index, int size, String description) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", description, Integer.valueOf(index));
        }
        if (size >= 0) {
            return lenientFormat("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
        }
        throw new IllegalArgumentException(Strings.concat(size, "negative size: "));
    }

    /**
     * Opens Instagram, or tells the user it is not installed (see launchInstagramOrPromptInstall).
     * A null context does nothing.
     */
    public static void toInstagram(Context context) {
        if (context == null) {
            return;
        }
        launchInstagramOrPromptInstall(context);
    }

    /**
     * Shares the link as plain text through the chooser. A null link shares nothing.
     */
    public static void shareUrl(Context context, String url) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        safeStartActivity(context, Intent.createChooser(intent, "pick share"));
    }

    /**
     * Reposts the file to Instagram (see shareFileToInstagram). A null path shares nothing.
     */
    public static void shareFile(Context context, String mimeType, String path) {
        if (path == null) {
            return;
        }
        shareFileToInstagram(context, mimeType, path);
    }

    /**
     * Saves a copy of the media at path (a file path, or the content uri a download leaves) as a
     * new MediaStore entry, in the Ins_Picture folder under Pictures or Movies as downloads are.
     * Returns false when path is null or any step fails.
     */
    public static boolean copyMedia(Context context, String path, boolean isVideo) {
        if (path == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        // The type comes from the source, the flag only picks the collection and the fallback.
        String mimeType = path.contains("://") ? resolver.getType(Uri.parse(path)) : URLConnection.guessContentTypeFromName(path);
        if (mimeType == null) {
            mimeType = isVideo ? "video/mp4" : "image/jpeg";
        }
        ContentValues values = new ContentValues();
        // The display name comes from the current millisecond, so two copies made in the same
        // millisecond are given the same name.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Ins_" + System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // DATE_ADDED is stored in seconds, which is why the millisecond clock is divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // RELATIVE_PATH is only set from API 29. Before that, no folder is put in the values.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, (isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + File.separator + "Ins_Picture");
        }
        Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            // A null uri from insert means no entry was created, so nothing is copied.
            Uri target = resolver.insert(collection, values);
            if (target == null) {
                return false;
            }
            // The source is read with the same rule as deleteFiles: strings containing "://" are
            // opened as uris, and everything else as a file path.
            InputStream input = path.contains("://") ? resolver.openInputStream(Uri.parse(path)) : new FileInputStream(path);
            OutputStream output = resolver.openOutputStream(target);
            try {
                // The copy moves 4096 bytes at a time until read returns -1, and the finally block
                // closes both streams whether or not the copy fails.
                byte[] buffer = new byte[4096];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            } finally {
                input.close();
                output.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
