package web

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import session.HttpClients

object DocumentLoader {
    /** The page at [url], fetched with the app's HTTP client, or null when it cannot be loaded. */
    @JvmStatic
    fun load(url: String): Document? =
        try {
            HttpClients.getClient().newCall(HttpClients.buildRequest(url)).execute().use { response ->
                if (response.isSuccessful) Jsoup.parse(response.body?.string() ?: "", url) else null
            }
        } catch (e: Exception) {
            null
        }
}
