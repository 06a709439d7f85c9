package app.rx

/** Stand-in for an Rx-style source over a list (a library internal under another name). */
class ListSource<T>(val items: List<T>) {
    val hasItems: Boolean
        get() = items.isNotEmpty()
}
