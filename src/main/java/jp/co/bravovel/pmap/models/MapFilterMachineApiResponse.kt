/*
 * Holds one machine entry for the map filter and turns its raw API fields into display strings and
 * colors. Type "S" counts as pachislot and every other value as pachinko in the type label and
 * color. An empty spec, introduced date or image path gives an empty string instead of a labelled
 * value.
 */
package jp.co.bravovel.pmap.models

import android.os.Parcelable
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.activityContext
import kotlinx.parcelize.Parcelize

/**
 * マップのフィルターで使う台のデータ
 */
@Parcelize
data class MapFilterMachineApiResponse(
    var id: Int,              // 台ID
    var type: String,         // 種別
    var name: String,         // 台名
    var spec: String,         // 大当たり確率 or 機械割
    var maker: String,        // メーカー
    var introduced: String,   // 導入開始日
    var image_url: String     // 画像
) : Parcelable {

    // 種別を表すTextView向けの文字列取得
    fun getStrType(): String {
        return if (type == "S") {
            "パチスロ"
        } else {
            "パチンコ"
        }
    }

    // 種別を表すTextViewの色取得
    fun getColorType(): Int {
        return if (type == "S") {
            // Depends on the shared activityContext being set before this is called; the !! throws
            // if it is null.
            activityContext!!.getColor(R.color.slotColor)
        } else {
            activityContext!!.getColor(R.color.pachiColor)
        }
    }

    // 画像URL取得
    fun getStrImageUrl(): String {
        return if (image_url.isEmpty()) {
            ""
        } else {
            "https://www.machine-images.example$image_url"
        }
    }

    // 確率の表示タイトルつきで取得
    fun getStrSpec(): String {
        return if (spec.isEmpty()) {
            ""
        } else {
            // The check here is for "P": any other type, "S" included, gets the 機械割 label.
            if (type == "P") {
                "大当り確率：$spec"
            } else {
                "機械割：$spec"
            }
        }
    }

    // 導入開始日のタイトルつきで取得
    fun getStrIntroduced(): String {
        return if (introduced.isEmpty()) {
            ""
        } else {
            "導入開始日：$introduced"
        }
    }
}
