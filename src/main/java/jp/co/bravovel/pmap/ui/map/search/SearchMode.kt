/*
 * Defines three fixed values, HISTORY, RESULT and CLEAR, for a search mode.
 */
package jp.co.bravovel.pmap.ui.map.search

enum class SearchMode { HISTORY, RESULT, CLEAR }
