package jp.co.bravovel.pmap.ui.machine

import jp.co.bravovel.pmap.R

/**
 * Order matches adapter positions: 0 information, 1 BBS.
 */
val MachineDetailTabName = arrayOf(
    R.string.machineDetailTabTabInformationText,
    R.string.machineDetailTabTabBbsText)
