@file:JvmName("MapNearAreaHelpKt")

package jp.co.bravovel.pmap.ui.map.nearAreaList

import jp.co.bravovel.pmap.databinding.FragmentMapNearAreaHelpBinding

internal var _binding: FragmentMapNearAreaHelpBinding? = null

internal var errorHTML: String? = null

/**
 * Throws when used before onCreateView or after onDestroyView.
 */
internal val binding get() = _binding!!
