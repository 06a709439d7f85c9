package util

import app.storage.db.GsonHolder
import com.google.gson.Gson
import model.SessionStore
import session.SessionUtils

/**
 * The shared Gson and the analytics event logger, under the names BasicApp uses for them.
 */
object Utils {
    /** The app's one Gson, GsonHolder's. */
    val gson: Gson
        get() = GsonHolder.getGson()

    /** The same slot as SessionUtils.store. */
    var analytics: SessionStore?
        get() = SessionUtils.store
        set(value) {
            SessionUtils.store = value
        }
}
