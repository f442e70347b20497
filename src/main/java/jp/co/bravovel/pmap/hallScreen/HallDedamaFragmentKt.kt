package jp.co.bravovel.pmap.hallScreen

/**
 * These are top-level, so they are shared by all fragment instances and their clients.
 */
internal var url = ""

internal var hallHtmlError = false
