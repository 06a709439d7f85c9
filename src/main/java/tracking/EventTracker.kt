package tracking

import model.SessionStore
import session.SessionUtils

/**
 * The app's analytics event logger under the name BasicApp sets it by: the same slot as
 * SessionUtils.store, which the app's events are logged through.
 */
object EventTracker {
    var analytics: SessionStore?
        get() = SessionUtils.store
        set(value) {
            SessionUtils.store = value
        }
}
