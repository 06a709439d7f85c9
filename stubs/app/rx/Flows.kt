package app.rx

import io.reactivex.Observable

/** Stand-in for an Rx-style factory (a library internal under another name): an Observable of the list's items. */
object Flows {
    @JvmStatic
    fun of(source: ListSource<*>): Observable<Any?> = Observable.fromIterable(source.items)
}
