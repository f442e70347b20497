package jp.co.bravovel.pmap.ui.map.search

/**
 * Name of the history file; visible only within this file.
 */
private const val HISTORY_FILE = "history.txt"
