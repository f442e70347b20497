/*
 * Lists hall event ranks, each tied to its string rank code.
 */
package jp.co.bravovel.pmap.models

enum class HallEventType(val rawValue: String) {
    NONE(""),
    TRIAL("0"),
    BASIC("1"),
    ADVANCE("2"),
    PREMIUM("3"),
    ROYAL("4")
}
