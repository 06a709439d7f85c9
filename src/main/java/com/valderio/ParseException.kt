package com.valderio

/**
 * A page that could not be parsed; the message is its link.
 */
class ParseException(url: String) : Exception(url)
