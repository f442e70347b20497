/*
 * Declares three plain constants with no fields or methods.
 */
package jp.co.bravovel.pmap.ui.setup

enum class AreaLocation {
    MAJOR_AREA,
    USER_LOCATION,
    CENTER_OF_MAP
}
