package jp.co.bravovel.pmap.ui.follow

/**
 * Null until a list position has been stored.
 */
internal var followListPosition: Int? = null
