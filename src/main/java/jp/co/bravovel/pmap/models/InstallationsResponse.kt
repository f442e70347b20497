/*
 * Holds a machine's installation list with status and message; every field has a default, so it
 * can be built empty.
 */
package jp.co.bravovel.pmap.models

data class InstallationsResponse(
    var machineId: Int = 0,
    var machineType: String = "",
    var count: Int = 0,
    val list: MutableList<Installations> = mutableListOf(),
    var status: String = "",
    var message: String = "",
    var machineName: String = ""
)
