/*
 * Holds one search suggestion: its display text, a type that chooses the row icon, and pref.
 */
package jp.co.bravovel.pmap

data class SearchStringData(val text: String, var type: String, val pref: String)
