@file:JvmName("HallServiceFragmentKt")

package jp.co.bravovel.pmap.hallScreen

import android.annotation.SuppressLint
import jp.co.bravovel.pmap.databinding.FragmentHallServiceBinding

@SuppressLint("StaticFieldLeak")
var _binding: FragmentHallServiceBinding? = null

/**
 * Throws if no view exists, so callers check _binding first.
 */
val binding get() = _binding!!

// スクロール位置の記録を許可するフラグ
var isAllowUpdateWebViewScrollPosition = false

// スクロール位置の復帰処理を要求するフラグ
var isUpdateRequestWebViewScrollPosition = false
//最後に開いたタブのスクロール位置保存
var webViewScrollX = 0
var webViewScrollY = 0
