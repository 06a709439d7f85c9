package text

object StringDecoder {
    private val UNICODE_ESCAPE = Regex("\\\\u([0-9a-fA-F]{4})")

    /** [text] with its `\uXXXX` escapes turned into the characters they stand for. */
    @JvmStatic
    fun decode(text: String?): String? =
        text?.let { UNICODE_ESCAPE.replace(it) { match -> match.groupValues[1].toInt(16).toChar().toString() } }
}
