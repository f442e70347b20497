/*
 * Mutable state for an installations load: a busy flag, the load time, and the requested and
 * loaded machine.
 */
package jp.co.bravovel.pmap.models

class MachineInstallations {
    var isLoadingData: Boolean = false
    var loadedEpochTime: Long = 0L
    var loadedMachineId: Int = 0
    var requestMachineId: Int = 0
    var loadedMachineType: String = ""
}
