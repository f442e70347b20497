package jp.co.bravovel.pmap.hallScreen

import jp.co.bravovel.pmap.databinding.FragmentHallKihonBinding

private var _binding: FragmentHallKihonBinding? = null
/**
 * Throws if read while _binding is null, outside the view lifecycle.
 */
private val binding get() = _binding!!
