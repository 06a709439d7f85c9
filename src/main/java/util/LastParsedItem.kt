package util

import app.storage.db.InsItem

/**
 * The item of the parse in progress; a new fetch clears it.
 */
var lastParsedItem: InsItem? = null
