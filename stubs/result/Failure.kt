package result

import java.io.Serializable

/** Stand-in for kotlin.Result's failure value (internal to the standard library). */
class Failure(@JvmField val exception: Throwable) : Serializable
