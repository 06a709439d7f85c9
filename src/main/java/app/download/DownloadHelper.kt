/*
 * Gathers unrelated static helpers in the companion of an abstract metadata decoder: readers for
 * size-prefixed parcel fields, clock and caption parsing for transport-stream data, reactive and
 * coroutine plumbing, and a download pipeline that saves remote media into the shared media store.
 * Most parcel readers take a field header, get the field size through readSize, read the value,
 * then move the parcel position to the field's end, while validateObjectHeader and ensureAtEnd
 * bracket a whole object. downloadAllImages calls downloadAndSaveImage once per resource and
 * reports progress through notifyDownloadStatus, which hands off to the task. reportStatus turns
 * status codes into messages for the listener. The instance part checks the metadata buffer before
 * handing it to decodeBuffer, and scans character sequences with matches.
 */
package app.download

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import app.AppContext
import java.nio.file.Files
import com.google.common.base.Preconditions
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.gms.internal.measurement.y1_2
import com.valderio.database.ImageInfo
import com.safedk.android.utils.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import crash.CrashReporter
import crashlog.LogTask
import com.google.android.exoplayer2.metadata.MetadataDecoder
import dispatch.DispatchedContinuation
import io.reactivex.internal.disposables.EmptyDisposable
import events.DownloadStatusEvent
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.C
import io.reactivex.functions.Function
import io.reactivex.internal.fuseable.ScalarCallable
import kotlin.Function2
import coroutine.ContextCoroutine
import coroutine.ReceiverCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.metadata.MetadataInputBuffer
import com.google.android.exoplayer2.metadata.Metadata
import app.storage.db.InsItem
import io.reactivex.internal.operators.observable.ObservableScalarXMap.ScalarDisposable
import okhttp3.Call
import com.google.android.exoplayer2.util.ParsableByteArray
import io.reactivex.ObservableSource
import io.reactivex.Observer
import result.Failure
import app.vip.DelayedRunner
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException
import kotlinx.coroutines.CoroutineDispatcher
import session.HttpClients
import session.ScanCompletedListener
import session.SessionUtils
import session.ThrowableWrapper
import streams.StreamUtils
import suspension.ContinuationImpl
import suspension.SuspendLambda
import parser.MediaParser
import parser.ParseCallback
import downloader.StorageConfig
import com.google.android.exoplayer2.util.Assertions
import com.valderio.downloaderinstag.R
import io.reactivex.exceptions.Exceptions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLConnection
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Objects
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

/**
 * 下载相关的公共方法抽象类
 */
abstract class DownloadHelper : MetadataDecoder {

    companion object {

        /**
         * Reads a boolean field from a parcel.
         */
        @JvmStatic
        fun readBoolean(header: Int, parcel: Parcel): Boolean {
            // The field must declare exactly 4 bytes; any other size throws ParseException.
            checkFieldSize(parcel, header, 4)
            // Any nonzero int is true, so a stored 2 reads as true, just as 1 does.
            return parcel.readInt() != 0
        }

        /**
         * Shows the pattern used by the nullable field readers: a size of 0 means null, and
         * nothing more is read. Otherwise the value is read and the position is set to start plus
         * size. That jump keeps the parcel aligned with the next field header, even if the
         * platform reader consumed fewer bytes than the field declared.
         */
        @JvmStatic
        fun readIBinder(header: Int, parcel: Parcel): IBinder? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val binder = parcel.readStrongBinder()
            // Jumps to the declared end of the field rather than trusting where readStrongBinder
            // left the position.
            parcel.setDataPosition(position + size)
            return binder
        }

        /**
         * Fixed-size field: the declared size must be 4, or checkFieldSize throws before anything
         * is read.
         */
        @JvmStatic
        fun readInt(header: Int, parcel: Parcel): Int {
            checkFieldSize(parcel, header, 4)
            return parcel.readInt()
        }

        /**
         * Same as readInt, but the declared size must be 8 because a long is read.
         */
        @JvmStatic
        fun readLong(header: Int, parcel: Parcel): Long {
            checkFieldSize(parcel, header, 8)
            return parcel.readLong()
        }

        /**
         * Reads the clock reference of a transport stream packet, or returns the unset time
         * when the packet does not carry one for the given pid.
         */
        @JvmStatic
        fun readPcr(reader: ParsableByteArray, position: Int, pid: Int): Long {
            // The position is set first, so callers can pass the start of any packet in a shared
            // buffer and call this repeatedly.
            reader.setPosition(position)
            // At least the 4 header bytes plus one more must remain. Otherwise the packet cannot
            // hold the value and the unset time is returned.
            if (reader.bytesLeft() < 5) {
                return C.TIME_UNSET
            }
            val header = reader.readInt()
            // If bit 0x800000 of the 4-byte header is set, the packet is rejected.
            if ((0x800000 and header) != 0) {
                return C.TIME_UNSET
            }
            // Bits 8 to 20 of the header must equal pid. For example, header 0x47010010 masks to
            // 0x010000, and shifted right by 8 that gives 256, so only pid 256 passes.
            if ((0x1fff00 and header) shr 8 != pid) {
                return C.TIME_UNSET
            }
            // The order of the && terms matters, because each readUnsignedByte advances the
            // reader. The length byte is read only when bit 0x20 is set, and the flag byte only
            // when that length is at least 7 and 7 bytes remain. Bit 0x10 of the flag byte must be
            // set.
            if ((header and 0x20) != 0 && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7 && (reader.readUnsignedByte() and 0x10) == 16) {
                val bytes = ByteArray(6)
                reader.readBytes(bytes, 0, 6)
                // Builds a 33-bit value: the first four bytes fill bits 32 down to 1, and the top
                // bit of the fifth byte fills bit 0. For example, bytes 00 00 00 01 80 give (1 shl
                // 1) or 1 = 3. The sixth byte is read but not used.
                return ((bytes[0].toLong() and 0xffL) shl 25) or ((bytes[1].toLong() and 0xffL) shl 17) or
                        ((bytes[2].toLong() and 0xffL) shl 9) or ((bytes[3].toLong() and 0xffL) shl 1) or
                        ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return C.TIME_UNSET
        }

        /**
         * Returns the size of a parcel field, read from the header or from the following int.
         */
        @JvmStatic
        fun readSize(header: Int, parcel: Parcel): Int {
            // When the upper 16 bits of the header are not all ones, they hold the size. For
            // example, 0x00080002 gives 8. When they are all ones, the size is the next int in the
            // parcel, so that read moves the position by 4 more bytes.
            if ((header and 0xffff.inv()) != -65536) {
                return (header shr 16) and 0xffff
            }
            return parcel.readInt()
        }

        /**
         * Moves past a field of any type using only its declared size, so a reader can ignore
         * headers it does not handle.
         */
        @JvmStatic
        fun skipUnknownField(header: Int, parcel: Parcel) {
            val size = readSize(header, parcel)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        /**
         * Declared to return Nothing, so callers can use it where a value is expected; it always
         * throws, keeping the reflective exception as the cause.
         */
        @JvmStatic
        fun throwInstantiationException(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        /**
         * A Failure value carries its exception, which is rethrown here. Any other value, null
         * included, passes without effect.
         */
        @JvmStatic
        fun throwOnFailure(value: Any?) {
            if (value is Failure) {
                throw value.exception
            }
        }

        /**
         * Subscribes the observer directly when the source holds a single value,
         * returns false when the source has to be subscribed the normal way.
         */
        @JvmStatic
        fun tryScalarMap(source: ObservableSource<Any?>, observer: Observer<Any?>, mapper: Function<Any?, Any?>): Boolean {
            // Any ScalarCallable source is handled fully here and the method returns true, even on
            // errors. A false result leaves subscription to the caller.
            if (source is ScalarCallable<*>) {
                val value: Any?
                try {
                    value = source.call()
                } catch (e: Throwable) {
                    // Fatal errors are rethrown at once. Any other error goes to the observer
                    // through EmptyDisposable.error, which also gives it a disposable before the
                    // error.
                    Exceptions.throwIfFatal(e)
                    EmptyDisposable.error(e, observer)
                    return true
                }
                // A null scalar means the source is empty, so the observer gets a disposable and
                // then completion without any mapping.
                if (value == null) {
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onComplete()
                    return true
                }
                val mapped: ObservableSource<Any?>
                try {
                    val result = mapper.apply(value)
                    // A null mapper result raises an exception inside the try, so it reaches the
                    // observer as an error like any other mapper failure.
                    Objects.requireNonNull(result, "The mapper returned a null ObservableSource")
                    mapped = result as ObservableSource<Any?>
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    EmptyDisposable.error(e, observer)
                    return true
                }
                // When the mapped source is also a scalar, its value is pulled at once instead of
                // subscribing.
                if (mapped is ScalarCallable<*>) {
                    val mappedValue: Any?
                    try {
                        mappedValue = mapped.call()
                    } catch (e: Throwable) {
                        Exceptions.throwIfFatal(e)
                        EmptyDisposable.error(e, observer)
                        return true
                    }
                    if (mappedValue == null) {
                        observer.onSubscribe(EmptyDisposable.INSTANCE)
                        observer.onComplete()
                        return true
                    }
                    // ScalarDisposable delivers mappedValue to the observer when run() is called.
                    // onSubscribe must come first so the observer holds the disposable before any
                    // value arrives.
                    val disposable = ScalarDisposable(observer, mappedValue)
                    observer.onSubscribe(disposable)
                    disposable.run()
                } else {
                    // Non-scalar mapped sources are subscribed normally; the method still returns
                    // true because the observer is now handled.
                    mapped.subscribe(observer)
                }
                return true
            }
            return false
        }

        /**
         * Checks the object header of a parcel and returns the end position of the object.
         */
        @JvmStatic
        fun validateObjectHeader(parcel: Parcel): Int {
            // The header is read before readSize, because readSize may read one more int. So start
            // is the position after all size bytes.
            val header = parcel.readInt()
            val size = readSize(header, parcel)
            val start = parcel.dataPosition()
            // Only the low 16 bits of the header are compared, because toChar truncates the int.
            if (header.toChar() != '\u4f45') {
                throw ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
            }
            val end = size + start
            // end < start catches a negative size or int overflow in size + start. For example,
            // start 100 with size -200 gives end -100. end must also lie within the parcel's data
            // size.
            if (end < start || end > parcel.dataSize()) {
                throw ParseException("Size read is invalid start=$start end=$end", parcel)
            }
            return end
        }

        @JvmStatic
        fun memoize(delegate: v1_2): v1_2 {
            // An argument that is already a y1_2 or w1_2 is returned unchanged, so calling this
            // twice does not add a second wrapper.
            if (delegate !is y1_2 && delegate !is w1_2) {
                val wrapper: v1_2
                if (delegate is Serializable) {
                    // A Serializable delegate is passed to the w1_2 constructor; any other
                    // delegate is assigned to the b field of a new y1_2.
                    wrapper = w1_2(delegate)
                } else {
                    val memoizing = y1_2()
                    wrapper = memoizing
                    memoizing.b = delegate
                }
                return wrapper
            }
            return delegate
        }

        /**
         * Compares sizes the caller already has. The exception message gives the actual size in
         * decimal and hex, so a size of 12 shows as 12 (0xc).
         */
        @JvmStatic
        fun checkSize(parcel: Parcel, actual: Int, expected: Int) {
            if (actual != expected) {
                val hex = Integer.toHexString(actual)
                throw ParseException("Expected size $expected got $actual (0x$hex)", parcel)
            }
        }

        /**
         * Reads the size from the header, so this consumes the extra size int when the header's
         * upper 16 bits are all ones.
         */
        @JvmStatic
        fun checkFieldSize(parcel: Parcel, header: Int, expected: Int) {
            val size = readSize(header, parcel)
            if (size != expected) {
                val hex = Integer.toHexString(size)
                throw ParseException("Expected size $expected got $size (0x$hex)", parcel)
            }
        }

        /**
         * Walks the SEI messages of a NAL unit and writes the supported caption data to the outputs.
         */
        @JvmStatic
        fun readSeiMessages(timeUs: Long, reader: ParsableByteArray, outputs: Array<TrackOutput>) {
            // Each pass handles one SEI message. The loop stops when one byte or fewer remains,
            // because that cannot hold a type and a size.
            while (true) {
                if (reader.bytesLeft() <= 1) {
                    return
                }
                // Type and size use the same scheme: every 255 byte adds 255 and continues, and
                // the first byte below 255 ends the value. For example, bytes 255 and 4 give 259.
                var type = 0
                var typeByte = 0
                do {
                    if (reader.bytesLeft() == 0) {
                        // Running out of bytes partway through marks the value as -1. For size,
                        // that sends the message to the malformed branch.
                        type = -1
                        break
                    }
                    typeByte = reader.readUnsignedByte()
                    type += typeByte
                } while (typeByte == 255)
                var size = 0
                var sizeByte = 0
                do {
                    if (reader.bytesLeft() == 0) {
                        size = -1
                        break
                    }
                    sizeByte = reader.readUnsignedByte()
                    size += sizeByte
                } while (sizeByte == 255)
                // The end of the message is fixed before the payload is read. So however many
                // bytes the caption code consumes, the next pass starts at the next message.
                var nextPosition = reader.position + size
                if (size != -1 && size <= reader.bytesLeft()) {
                    // Only type 4 payloads of at least 8 bytes are examined; other types are
                    // skipped whole through nextPosition.
                    if (type == 4 && size >= 8) {
                        val country = reader.readUnsignedByte()
                        val provider = reader.readUnsignedShort()
                        // Only provider 49 carries a 4-byte identifier; for other providers it
                        // stays 0, so the identifier check below applies only to 49.
                        val identifier = if (provider == 49) reader.readInt() else 0
                        val dataType = reader.readUnsignedByte()
                        // Provider 47 has one extra byte before the caption data, which is skipped
                        // so both providers reach writeCaptionSamples at the same point.
                        if (provider == 47) {
                            reader.skipBytes(1)
                        }
                        var supported = country == 181 && (provider == 49 || provider == 47) && dataType == 3
                        if (provider == 49) {
                            supported = supported and (identifier == 1195456820)
                        }
                        if (supported) {
                            writeCaptionSamples(timeUs, reader, outputs)
                        }
                    }
                } else {
                    // A size that overruns the buffer makes the rest of the unit unusable. Jumping
                    // to the limit leaves no bytes, so the loop ends on its next check.
                    Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                    nextPosition = reader.limit()
                }
                reader.setPosition(nextPosition)
            }
        }

        @JvmStatic
        fun writeCaptionSamples(timeUs: Long, reader: ParsableByteArray, outputs: Array<TrackOutput>) {
            // Samples are written only when bit 0x40 of the flag byte is set. The low 5 bits count
            // 3-byte entries, so flags 0x42 gives a 6-byte sample.
            val flags = reader.readUnsignedByte()
            if ((flags and 0x40) != 0) {
                reader.skipBytes(1)
                val sampleLength = (flags and 0x1f) * 3
                val start = reader.position
                for (output in outputs) {
                    // sampleData advances the reader, so it is rewound for each output and every
                    // track gets the same bytes.
                    reader.setPosition(start)
                    output.sampleData(reader, sampleLength)
                    // Each output gets one sample at timeUs with flags 1, the computed length and
                    // offset 0.
                    output.sampleMetadata(timeUs, 1, sampleLength, 0, null)
                }
            }
        }

        /**
         * Same size-zero-is-null pattern as readIBinder; the bundle is read with the parcel's own
         * readBundle.
         */
        @JvmStatic
        fun readBundle(header: Int, parcel: Parcel): Bundle? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bundle = parcel.readBundle()
            parcel.setDataPosition(position + size)
            return bundle
        }

        /**
         * Same pattern as readIBinder. A declared size of 0 gives null, not an empty array.
         */
        @JvmStatic
        fun readByteArray(header: Int, parcel: Parcel): ByteArray? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bytes = parcel.createByteArray()
            parcel.setDataPosition(position + size)
            return bytes
        }

        /**
         * Creates the continuation that runs [block] with [receiver] and resumes [completion].
         */
        @JvmStatic
        fun createCoroutine(completion: Continuation<Any?>, block: Function2<Any?, Continuation<Any?>, Any?>, receiver: Any?): Continuation<Any?> {
            // A SuspendLambda builds its own continuation through create. Any other Function2 is
            // wrapped in a coroutine object chosen by the completion's context.
            val continuation: Continuation<Any?>
            if (block is SuspendLambda) {
                continuation = block.create(receiver, completion)
            } else {
                val context = completion.context
                // The context is compared by identity with EmptyCoroutineContext.INSTANCE to choose
                // ReceiverCoroutine. Any other context goes to ContextCoroutine.
                continuation = if (context === EmptyCoroutineContext) ReceiverCoroutine(completion, block, receiver) else ContextCoroutine(completion, context, block, receiver)
            }
            return continuation
        }

        /**
         * Wraps the throwable so it can travel as a plain value; throwOnFailure rethrows it later.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): Failure {
            return Failure(exception)
        }

        /**
         * Same pattern as readIBinder, with the value built by the given creator from the current
         * position.
         */
        @JvmStatic
        fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val parcelable = creator.createFromParcel(parcel)
            parcel.setDataPosition(position + size)
            return parcelable
        }

        /**
         * Same pattern as readIBinder, using readString for the value.
         */
        @JvmStatic
        fun readString(header: Int, parcel: Parcel): String? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val value = parcel.readString()
            parcel.setDataPosition(position + size)
            return value
        }

        /**
         * Same pattern as readIBinder; a size of 0 gives null, not an empty array.
         */
        @JvmStatic
        fun readStringArray(header: Int, parcel: Parcel): Array<String>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val values = parcel.createStringArray()
            parcel.setDataPosition(position + size)
            return values
        }

        /**
         * Same pattern as readIBinder, returning the platform-built ArrayList.
         */
        @JvmStatic
        fun readStringList(header: Int, parcel: Parcel): ArrayList<String>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val list = parcel.createStringArrayList()
            parcel.setDataPosition(position + size)
            return list
        }

        /**
         * Same pattern as readIBinder, with each element built by the creator through
         * createTypedArray.
         */
        @JvmStatic
        fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val size = readSize(header, parcel)
            val position = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val values = parcel.createTypedArray(creator)
            parcel.setDataPosition(position + size)
            return values
        }

        /**
         * Downloads all resources for an [InsItem] sequentially.
         *
         * @param task The instance of [MediaParser] managing the process.
         * @param item The item containing the list of resources to download.
         * @param downloadListener Listener for tracking the download states.
         * @return `true` on success or when the failure happens after the second resource,
         * `false` when there is nothing to download or an earlier resource fails.
         */
        @JvmStatic
        suspend fun downloadAllImages(
            task: MediaParser,
            item: InsItem,
            downloadListener: ParseCallback?
        ): Boolean {
            // Here size counts resources, not bytes; it is passed down so each resource's progress
            // covers only its share of the total.
            val size = item.downloadInfo.size
            if (size <= 0) {
                // Status -7 maps to the download_failed message in reportStatus.
                notifyDownloadStatus(task, item.instagramUrl, -7, downloadListener)
                return false
            }
            val params = Bundle()
            params.putString("method", task.getName())
            params.putString("url", item.instagramUrl)
            // index is kept outside the lambda so the catch block knows which resource was being
            // fetched when the exception escaped.
            var index = 0
            try {
                // forEachIndexed is inline, which lets the lambda call the suspending
                // downloadAndSaveImage. An exception ends the loop, so later resources are not
                // attempted.
                item.downloadInfo.forEachIndexed { i, _ ->
                    index = i
                    downloadAndSaveImage(task, item, i, size, downloadListener)
                }
            } catch (e: Exception) {
                // A failure at index 0 or 1 reports failure. A failure from index 2 onward falls
                // through to the success path. For example, with 5 resources and an error at index
                // 3, two resources are never fetched, yet status 5 is sent.
                if (index <= 1) {
                    params.putString("block", task.getName() + "-[" + item.instagramUrl + "], failure")
                    params.putString("result", "failure")
                    SessionUtils.store?.logEvent(params, "download_info")
                    CrashReporter.getInstance().recordException(e)
                    notifyDownloadStatus(task, item.instagramUrl, -7, downloadListener)
                    return false
                }
            }
            params.putString("result", "success")
            params.putString("block", task.getName() + "-[" + item.instagramUrl + "], success")
            SessionUtils.store?.logEvent(params, "download_info")
            // Status 5 maps to the download_done message in reportStatus.
            notifyDownloadStatus(task, item.instagramUrl, 5, downloadListener)
            return true
        }

        /**
         * Executes the HTTP request to fetch content, manages the local file stream,
         * and inserts the resource into the device's public MediaStore.
         *
         * @param task The download task context.
         * @param insItem The parent item containing the download information.
         * @param index The specific index of the image in the download info collection.
         * @param size The total size of images in the current batch.
         * @param downloadListener Listener for tracking file download tasks.
         * @throws IOException If the server answers with an error code (4xx or 5xx).
         */
        @JvmStatic
        suspend fun downloadAndSaveImage(
            task: MediaParser,
            insItem: InsItem,
            index: Int,
            size: Int,
            downloadListener: ParseCallback?
        ) {
            val imageInfo: ImageInfo = insItem.downloadInfo[index]
            val downloadUrl = imageInfo.downloadUrl
            // A resource without a URL is skipped silently. No exception is thrown, so
            // downloadAllImages counts it as done.
            if (downloadUrl == null) {
                return
            }
            val call: Call = HttpClients.getClient().newCall(HttpClients.buildRequest(downloadUrl,
                null))
            // execute() blocks the calling thread until the response headers arrive.
            val response = call.execute()
            // The size for progress comes from content-length, then from the second header, then a
            // 3 MiB default of 3145728 bytes. A header that is not a number makes toInt throw.
            val contentLength = response.header("content-length")?.toInt()
                ?: response.header("x-full-image-content-length")?.toInt()
                ?: 3*1024*1024 // 设置默认 3M
            // A missing header becomes the string "null", which isVideoType and getFileExtension
            // then receive.
            val contentType = response.header("content-type").toString()

            // Error codes (4xx and 5xx) throw, so no error page is saved as media.
            if (response.code >= 400) {
                response.close()
                throw IOException(insItem.instagramUrl+" : "+response.code+", downloadUrl: "+ downloadUrl)
            }
            val responseBody = response.body
            if (responseBody != null) {
                // The name comes from the URL's hash. So fetching the same URL twice gives the
                // same name, and the clash is handled below.
                imageInfo.filename = "Ins_"+downloadUrl.hashCode()+ SessionUtils.getFileExtension(contentType)
                imageInfo.isVideo = isVideoType(contentType)
                val dir = File(StorageConfig.downloadDir)
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, so the parent of downloadDir
                    // must already exist.
                    dir.mkdir()
                }

                // On a name clash the current time in milliseconds replaces the hash, so an older
                // download is not overwritten.
                var newFile = File(dir, imageInfo.filename.toString())
                if (newFile.exists()) {
                    imageInfo.filename = "Ins_"+System.currentTimeMillis()+ SessionUtils.getFileExtension(contentType)
                    newFile = File(dir, imageInfo.filename.toString())
                }
                // localPath points at the private file for now; it may be replaced by a media
                // store URI below.
                imageInfo.localPath = newFile.getAbsolutePath()
                val writer = FileOutputStream(newFile)
                val reader = responseBody.byteStream()
                var downloadSize = 0.0f
                val buffer = ByteArray(4096)
                var bytes = reader.read(buffer)
                // Copies in 4096-byte chunks until read returns -1 at end of stream. downloadSize
                // counts all bytes written so far.
                while (bytes != -1) {
                    writer.write(buffer, 0, bytes)
                    downloadSize += bytes.toFloat()
                    // Each 4096-byte chunk posts a status 4 update on the main thread.
                    // reportStatus turns status 4 into "progress%".
                    withContext(Dispatchers.Main) {
                        // Overall percent for the batch. For example, index 1 of 4 resources with
                        // 1.5 MiB of 3 MiB read gives (1 + 0.5) × 100 / 4 = 37.5, which becomes
                        // 37.
                        val progress = ((index + downloadSize / contentLength) * 100 / size).toInt()
                        notifyDownloadStatus(task, insItem.instagramUrl, 4, downloadListener, progress.toString(), insItem)
                    }
                    bytes = reader.read(buffer)
                }

                // 如果是视频的话， 就添加一个 video_duration
                if (imageInfo.isVideo) {
                    // The duration is filled only when it is missing or empty; it is measured from
                    // the file at localPath through the task.
                    var videoDuration = imageInfo.video_duration
                    if (videoDuration == null || videoDuration.isEmpty()) {
                        videoDuration = task.getVideoDuration(imageInfo.localPath!!).toString()
                        imageInfo.video_duration = videoDuration
                    }
                }

                // Both streams are closed here, before the file is read again for the media store
                // copy.
                writer.close()
                reader.close()
                // 将文件保存到系统相册中
                val context = AppContext.getContext()
                val fileName = imageInfo.filename
                val absolutePath = imageInfo.localPath
                // The MIME type is inferred from the file name's extension, not from the response
                // header used for isVideo.
                val type: String = URLConnection.getFileNameMap().getContentTypeFor(File(absolutePath).name)
                var uri: Uri? = null
                val contentValues = ContentValues()
                // From Q on, a new media store entry is created under a relative path and the
                // bytes are copied into it. Before Q, the entry points at the existing file
                // through DATA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val resolver = context.applicationContext.contentResolver
                    var externalContentUri = MediaStore.Images.Media.getContentUri("external_primary")
                    var relativePathType = Environment.DIRECTORY_PICTURES
                    // Video types go to the video collection under Movies; everything else goes
                    // under Pictures, both in an Ins_Picture subfolder.
                    if (type.contains("video") || type.contains("Video")) {
                        externalContentUri = MediaStore.Video.Media.getContentUri("external_primary")
                        relativePathType = Environment.DIRECTORY_MOVIES
                    }
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    // DATE_ADDED is stored in seconds, hence the division of milliseconds by 1000.
                    contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000) //设置文件创建时间
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, type)
                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePathType + File.separator + "Ins_Picture")
                    // insert may return null, and then nothing is copied and localPath stays the
                    // file path.
                    uri = resolver.insert(externalContentUri, contentValues)
                    if (uri != null) {
                        try {
                            val output = resolver.openOutputStream(uri)
                            val input = FileInputStream(absolutePath)
                            // 将文件流写入到OutputStream里面去
                            StreamUtils.copy(input, output)
                            input.close()
                            output?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // The entry holds no whole copy: it is dropped, and localPath keeps
                            // the downloaded file.
                            resolver.delete(uri, null, null)
                            uri = null
                        }
                    }
                } else {
                    // Before Q the entry only records the absolute path, so the downloaded file
                    // must stay where it is.
                    val resolver = context.applicationContext.contentResolver
                    val contentUri: Uri
                    if (type.contains("video") || type.contains("Video")) {
                        contentUri = MediaStore.Video.Media.getContentUri("external")
                    } else
                        contentUri = MediaStore.Images.Media.getContentUri("external")
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000) //设置文件创建时间
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, type)
                    contentValues.put(MediaStore.Images.Media.DATA, absolutePath)
                    try {
                        uri = resolver.insert(contentUri, contentValues)
                    } catch (e: Exception) {
                        // An insert failure ends the method early. No scan runs, and localPath
                        // remains the file path.
                        return
                    }

                    // The scan is asked to index the file at absolutePath, with the completion
                    // going to ScanCompletedListener.
                    MediaScannerConnection.scanFile(context.applicationContext, arrayOf(absolutePath), arrayOf(type), ScanCompletedListener())
                }

                // A null uri, from a failed insert or copy, leaves localPath as the file path.
                val url = uri?.toString()
                if (url != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // 删除下载的文件，路径改为媒体库的 uri
                        runCatching {
                            val file = File(imageInfo.localPath)
                            Files.delete(file.toPath())
                            imageInfo.localPath = url
                        }
                    }
                    else{
                        // Before Q the file is kept, since the entry points at it, and localPath
                        // becomes the URI.
                        imageInfo.localPath = url
                    }

                }
            }
        }

        /**
         * Returns the duration of a video file in seconds, or 0 when it cannot be read.
         */
        @JvmStatic
        fun getVideoDuration(path: String): Long {
            // The duration metadata is in milliseconds; dividing by 1000 truncates, so 12500
            // becomes 12 seconds.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                val value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                return if (value != null) value.toLong() / 1000 else 0L
            } catch (e: Exception) {
                e.printStackTrace()
                return 0L
            } finally {
                // release runs on both the success and the error path, freeing the retriever in
                // every case.
                retriever.release()
            }
        }

        /**
         * Pairs with validateObjectHeader: once all fields are read, the position must equal the
         * end it returned. Any other position throws.
         */
        @JvmStatic
        fun ensureAtEnd(end: Int, parcel: Parcel) {
            if (parcel.dataPosition() != end) {
                throw ParseException("Overread allowed size end=$end", parcel)
            }
        }

        /**
         * JPEG and PNG types are never video. The listed video types are, and so is any other type
         * that contains "video" but not "image". For example, "video/webm" is true and
         * "application/octet-stream" is false.
         */
        private  fun isVideoType(type: String): Boolean {
            return type != "image/jpeg" && type != "image/jpg" && type != "image/png" && (type == "video/mp4" || type == "video/wmv" || type == "video/rm" || type == "video/rmvb" || type == "video/avi" || !type.contains("image") && type.contains("video"))
        }

        /**
         * Passes everything on to the task; progress and insItem default to null, so most calls
         * give just a status code.
         */
        @JvmStatic
        fun notifyDownloadStatus(
            task: MediaParser,
            instagramUrl: String,
            downloadStatus: Int,
            downloadListener: ParseCallback?,
            progress: String? = null,
            insItem: InsItem? = null,
        ) {
            task.notifyDownloadStatus(
                instagramUrl,
                downloadStatus,
                downloadListener,
                progress,
                insItem
            )
        }

        /**
         * A log entry with the URL and task name is submitted to the crash reporter's worker
         * before the exception is recorded.
         */
        @JvmStatic
        fun handleDownloadError(task: MediaParser, error: Throwable, url: String, callback: ParseCallback?) {
            val reporter = CrashReporter.getInstance()
            val message = "url=" + url + ", class=" + task.getName()
            val core = reporter.core
            // The timestamp is milliseconds since the reporter core's start time, not wall-clock
            // time.
            val timestamp = System.currentTimeMillis() - core.startTime
            val controller = core.controller
            val logTask = LogTask(controller, timestamp, message)
            controller.worker.submit(logTask)
            reporter.recordException(ThrowableWrapper(error))
            // Timeouts, TLS, socket and unknown host failures report -2. Everything else reports
            // -1001, which maps to the same message in reportStatus.
            if (error is SocketTimeoutException || error is SSLHandshakeException || error is SSLProtocolException || error is SSLException || error is SocketException || error is UnknownHostException) {
                notifyDownloadStatus(
                    task,
                    url,
                    -2,
                    callback
                )
            } else
                notifyDownloadStatus(
                    task,
                    url,
                    -1001,
                    callback
                )
        }

        /**
         * Builds the message for a download status code and passes the event to the listener.
         */
        @JvmStatic
        fun reportStatus(url: String, status: Int, listener: ParseCallback?, progress: String?, insItem: InsItem?) {

            // Statuses -1001 and -2 share the not_available message, and 5 and 6 share
            // download_done. Any unknown code gives an empty message.
            val message = when (status) {
                -1001 -> AppContext.getString(R.string.not_available)
                -7 -> AppContext.getString(R.string.download_failed)
                -6 -> AppContext.getString(R.string.not_connected)
                -4 -> AppContext.getString(R.string.parsing_failed)
                -3 -> AppContext.getString(R.string.unsupported_link)
                -2 -> AppContext.getString(R.string.not_available)
                -1 -> AppContext.getString(R.string.please_login)
                1 -> AppContext.getString(R.string.parse_success)
                2 -> AppContext.getString(R.string.parse_started)
                3 -> AppContext.getString(R.string.download_started)
                // The progress string is used as is, so a null progress shows as "null%".
                4 -> "$progress%"
                5 -> AppContext.getString(R.string.download_done)
                6 -> AppContext.getString(R.string.download_done)
                else -> ""
            }

            // The listener is optional; with no listener the message is built and then dropped.
            listener?.onResult(DownloadStatusEvent(url, status, message, progress, insItem))
        }

        /**
         * The log line is written before the null check, so it is logged even when nothing starts.
         */
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }

        /**
         * Returns the continuation wrapped by the dispatcher of its context, caching the result.
         */
        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // Only ContinuationImpl instances can be intercepted; any other continuation is
            // returned unchanged.
            val impl = continuation as? ContinuationImpl
            if (impl == null) {
                return continuation
            }
            // The result is cached in intercepted, so later calls return the same object without
            // looking up the dispatcher again.
            var next = impl.intercepted
            if (next == null) {
                // savedContext must be set here, or the !! throws.
                val context = impl.savedContext!!
                val interceptor = context.get(ContinuationInterceptor.Key)
                // With no interceptor in the context, the continuation itself is stored and
                // returned.
                next = if (interceptor != null) DispatchedContinuation(interceptor as CoroutineDispatcher, impl) else impl
                impl.intercepted = next
            }
            return next
        }

        /**
         * Whether the field has an input type other than TYPE_NULL.
         */
        @JvmStatic
        fun hasInputType(text: EditText): Boolean {
            // TYPE_NULL is 0, so any input type with class or variation bits set counts.
            return text.inputType != InputType.TYPE_NULL
        }

        /**
         * 跳转到应用商店
         * @param context 当前Context
         * @param marketUrl market 地址
         * @param packageName 商店包名，如果为空则让用户自己选择
         */
        @JvmStatic
        fun openAppStore(context: Context, marketUrl: String, packageName: String?) {
            val uri = Uri.parse(if (marketUrl.startsWith("market") || marketUrl.startsWith("http")) marketUrl else "market://details?id=$marketUrl")

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            var flag = false
            var storePackage: String? = null
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    val packageNameIntent = if (packageName!!.startsWith("market")) packageName.replace(Regex(".*id="), "") else packageName
                    // getPackageInfo throws when the package is not installed. The catch then
                    // leaves flag false, and the system chooses which app opens the link.
                    val packageInfo = context.packageManager.getPackageInfo(packageNameIntent, PackageManager.GET_META_DATA)
                    if (packageInfo != null) {
                        flag = true
                        storePackage = packageNameIntent
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // The intent targets the store package only after it was found installed.
            if (flag)
                intent.setPackage(storePackage)
            // A failure to start an activity is printed and ignored, so the caller is never told
            // whether a store opened.
            try {
                startActivityLogged(context, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Loads the named class and creates an instance of it; the instance is never accepted.
         */
        @JvmStatic
        fun parseModule(className: String) {
            val clazz: Class<*>
            try {
                // A missing class becomes an IllegalArgumentException that keeps the lookup
                // failure as its cause.
                clazz = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val instance: Any
            try {
                // Needs a public no-argument constructor; each reflective failure goes through
                // throwInstantiationException.
                instance = clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationException(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiationException(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiationException(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiationException(clazz, e)
            }
            // Reached only after a successful instantiation, and it always throws, with the
            // instance in the message.
            throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
        }
    }

    /**
     * The buffer must start at position 0 and be backed by an array at offset 0, or checkArgument
     * throws. Decode-only input gives null without calling decodeBuffer.
     */
    override fun decode(input: MetadataInputBuffer): Metadata? {
        val buffer = input.data!!
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return if (input.isDecodeOnly) null else decodeBuffer(input, buffer)
    }

    /**
     * Called only with buffers that passed the checks in decode.
     */
    abstract fun decodeBuffer(input: MetadataInputBuffer, buffer: ByteBuffer): Metadata?

    /**
     * Returns the index of the first matching character at or after [start], or -1.
     */
    open fun indexIn(sequence: CharSequence, start: Int): Int {
        // start may equal the length, which returns -1 at once; a start above the length or below
        // 0 throws IndexOutOfBoundsException. For example, "abc" from 1 with a match on 'c'
        // returns 2.
        var index = start
        val length = sequence.length
        Preconditions.checkPositionIndex(index, length)
        while (index < length) {
            if (matches(sequence[index])) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * The test indexIn applies to each character.
     */
    abstract fun matches(c: Char): Boolean
}
