package session

/**
 * Wraps a download failure for the crash reporter, keeping it as the cause.
 */
class ThrowableWrapper(cause: Throwable) : Exception(cause.toString(), cause)
