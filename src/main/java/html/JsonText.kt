package html

/**
 * The first whole JSON object in [text], from its first "{" to the brace that closes it, with
 * braces inside strings skipped. For `"props":{"a":{"b":1}}});` this gives `{"a":{"b":1}}`. Text
 * without an object, or with one that does not close, is given back unchanged.
 */
fun firstJsonObject(text: String): String {
    val start = text.indexOf('{')
    if (start < 0) {
        return text
    }
    var depth = 0
    var inString = false
    var escaped = false
    for (i in start until text.length) {
        val c = text[i]
        if (inString) {
            when {
                escaped -> escaped = false
                c == '\\' -> escaped = true
                c == '"' -> inString = false
            }
        } else when (c) {
            '"' -> inString = true
            '{' -> depth++
            '}' -> {
                depth--
                if (depth == 0) {
                    return text.substring(start, i + 1)
                }
            }
        }
    }
    return text
}
