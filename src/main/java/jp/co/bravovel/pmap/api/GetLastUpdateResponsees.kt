/*
 * Describes one update as four strings: created, dataUrl, title and version.
 */
package jp.co.bravovel.pmap.api

data class GetLastUpdateResponsees (
    var created: String,
    var dataUrl: String,
    var title: String,
    var version: String
    ){}
