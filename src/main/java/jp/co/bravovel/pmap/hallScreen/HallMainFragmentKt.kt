package jp.co.bravovel.pmap.hallScreen

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.bravovel.pmap.databinding.FragmentHallMainBinding
import jp.co.bravovel.pmap.models.table.HallTable

private var _hallCollectionAdapter: HallCollectionAdapter? = null
/**
 * Throws until _hallCollectionAdapter is set.
 */
val hallCollectionAdapter get() = _hallCollectionAdapter!!

private var _binding: FragmentHallMainBinding? = null
private val binding get() = _binding!!

var _tabs: TabLayout? = null
val tabs get() = _tabs!!

/**
 * Reading it before assignment throws. HallDedamaFragment reads it on view creation and on resume.
 */
lateinit var dispData: HallInfo
lateinit var hallData: HallTable
var hallDataAPIGetFlag = false

private var tabLayoutMediator: TabLayoutMediator? = null
private var preTabNo = 0
