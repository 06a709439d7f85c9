package model

/**
 * A value with a flag that says whether it passes.
 */
data class FlaggedValue(val flag: Boolean, val value: Any?)
