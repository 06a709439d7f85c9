package html

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

object HtmlUtils {
    /** The parsed page, or null when it cannot be parsed. */
    @JvmStatic
    fun parse(html: String): Document? =
        try {
            Jsoup.parse(html)
        } catch (e: Exception) {
            null
        }
}
