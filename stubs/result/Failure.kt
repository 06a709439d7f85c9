package result

import java.io.Serializable

/**
 * Stand-in for kotlin.Result's failure value (internal to the standard library), with
 * Result.exceptionOrNull for Java callers (its real name, exceptionOrNull-impl, cannot be called
 * from Java).
 */
class Failure(@JvmField val exception: Throwable) : Serializable {
    companion object {
        /** The failure's exception, or null when [result] is a success value. */
        @JvmStatic
        fun exceptionOrNull(result: Any?): Throwable? = (result as? Failure)?.exception
    }
}
