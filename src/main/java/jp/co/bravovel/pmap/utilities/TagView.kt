/*
 * Lays out short text tags in wrapped rows inside a RelativeLayout, built from three public string
 * lists. On each draw the view compares its width, the lists and its child count with what it last
 * built; if any differ, it clears its children and adds tags in a fixed order: pachi rates and
 * their label, slot rates and their label, then facilities. Each tag gets a sequential view ID
 * from indexTag, and its LayoutParams anchor it RIGHT_OF the previous ID or BELOW the previous row
 * by those IDs. Row placement rests on state updated tag by tag (originX, indexRow,
 * isRequestNewLine), so createTagTextView, createLayoutParams and addTagView must run in that
 * order for each tag.
 */
package jp.co.bravovel.pmap.utilities

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.bravovel.pmap.R

class TagView : RelativeLayout {
    enum class TagType {
        PACHI_RATE,
        PACHI,
        SLOT_RATE,
        SLOT,
        FACILITY,
    }

    /**
     * ID given to the next tag view; IDs start at 1 and are the anchors for RIGHT_OF and BELOW
     * rules.
     */
    private var indexTag = 1
    private var indexRow = 0 // 前段の行が配置されているIDを記録

    // 対象エリアの横幅
    private var areaWidth: Int = 0

    // 座標
    private var originX: Int = 0

    // 配置パラメータ
    private val padding = 12 // テキストに対する余白
    /**
     * Paddings and margins are raw pixels, as setPadding and the margin fields take them, and
     * estimateTagWidth adds the same amounts.
     */
    private val paddingFacility = 15 // テキストに対する余白（設備）
    private val marginTag = 4  // タグ同士のスペース
    private val marginLine = 8 // 行同士のスペース

    // 改行の要望
    private var isRequestNewLine = false

    // 前回タグを構築したときの横幅、リストの内容と子の数
    private var builtWidth = -1
    /**
     * Holds copies of the lists, so an in-place change to a list still compares unequal on the
     * next draw.
     */
    private var builtLists: List<List<String>>? = null
    private var builtCount = -1

    // タグのラベル文字
    private val labelPachi = "パチ "
    /**
     * The trailing space is part of the label text, so it is counted in the measured width.
     */
    private val labelSlot = "スロ "

    // 台タグのリスト
    var ratePachiList: List<String> = ArrayList()
    var rateSlotList: List<String> = ArrayList()
    var facilityList: List<String> = ArrayList()

    // コンストラクタ
    constructor(context: Context?) : super(context!!)
    /**
     * A null context throws NullPointerException here.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context!!, attrs, defStyleAttr)

    // 描画イベント
    override fun draw(canvas: Canvas) {

        // Children are rebuilt from the three lists on a draw that finds the lists, the width or
        // the children changed, so changes to the lists show on a later draw without any other call.
        val lists = listOf(ratePachiList, rateSlotList, facilityList)
        if (width != builtWidth || lists != builtLists || childCount != builtCount) {
            drawHallListTags()
            builtWidth = width
            // Lists are compared by content, so reassigning an equal list does not trigger a
            // rebuild.
            builtLists = lists.map { it.toList() }
            builtCount = childCount
        }

        super.draw(canvas)
    }

    /**
     * 店舗リストのタグの再描画
     *
     */
    private fun drawHallListTags() {

        // 初期化
        setWillNotDraw(true)
        removeAllViews()
        // Resets the ID counter and row state so the first tag again gets ID 1 and starts at the
        // left edge.
        indexTag = 1
        indexRow = 0
        areaWidth = width
        originX = 0

        // タグ要素数のチェック
        if (ratePachiList.isNotEmpty()) {   // パチンコの台タグ
            // Rate tags are added before their label, so the label follows the rates in the row.
            for (rate in ratePachiList) {
                // ビューの作成
                val textView = createTagTextView(rate, TagType.PACHI_RATE)
                val layout = createLayoutParams(textView, TagType.PACHI_RATE)
                addTagView(textView, layout)
            }
            // ラベルタグ
            val textView = createTagTextView(labelPachi, TagType.PACHI)
            val layout = createLayoutParams(textView, TagType.PACHI)

            addTagView(textView, layout)
        }
        if (rateSlotList.isNotEmpty()) {    // スロットの台タグ
            // パチ・スロタグの横幅推定
            if (estimatePachiSlotWidth() > areaWidth) {
                isRequestNewLine = true
            }

            for (rate in rateSlotList) {
                // ビューの作成
                val textView = createTagTextView(rate, TagType.SLOT_RATE)
                val layout = createLayoutParams(textView, TagType.SLOT_RATE)
                addTagView(textView, layout)
            }
            // ラベルタグ
            val textView = createTagTextView(labelSlot, TagType.SLOT)
            val layout = createLayoutParams(textView, TagType.SLOT)

            addTagView(textView, layout)
        }
        if (facilityList.isNotEmpty()) {    // 設備のタグ
            // 以下は改行されるはずなので推定は不要
            isRequestNewLine = true

            for (facility in facilityList) {
                // ビューの作成
                val textView = createTagTextView(facility, TagType.FACILITY)
                val layout = createLayoutParams(textView, TagType.FACILITY)
                addTagView(textView, layout)
            }
        }
    }

    /**
     * タグのレイアウト情報の作成
     */
    private fun createLayoutParams(textView: TextView, type: TagType)
            : RelativeLayout.LayoutParams {
        // LayoutParams の作成
        val layout = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // タグ自身の横幅を推定し、追加できるかチェック
        val tagWidth = estimateTagWidth(textView, type)
        // Strict comparison: with originX 250, tagWidth 50 and areaWidth 300, the sum 300 is not
        // less than 300, so the tag wraps.
        if (originX + tagWidth < areaWidth && !isRequestNewLine) {
            // とりあえず前段にレイアウトをさせる
            layout.addRule(RelativeLayout.BELOW, indexRow)

            // 直前（１つ前）のIDの水平に追加
            layout.addRule(RelativeLayout.RIGHT_OF, indexTag - 1)

            // originX is the running width of the current row, margins included.
            originX += tagWidth
        } else {
            // 次段（直前の次）に追加（位置のリセット）
            layout.addRule(RelativeLayout.BELOW, indexTag - 1)

            // 直前の段の行IDを記録しておく
            indexRow = if (indexTag > 1) (indexTag - 1) else 0

            // 変数のリセット
            originX = tagWidth
            // A forced break applies to one tag only; the following tags continue on the new row.
            isRequestNewLine = false
        }
        // 余白幅の設定
        layout.marginEnd = marginTag
        layout.bottomMargin = marginLine

        return layout
    }

    /**
     * タグ用のテキストビューの作成
     */
    private fun createTagTextView(text: String, type: TagType): TextView {
        // TextViewの作成
        val textView = TextView(context)
        textView.text = text
        // TextView.setTextSize takes sp; the paint used by estimateTagWidth already carries this
        // size, so tags can be measured before layout.
        textView.textSize = 10.5f
        // The ID must be set before createLayoutParams runs, because addTagView only advances
        // indexTag afterwards.
        textView.id = indexTag

        // TagTypeごとの設定
        when (type) {
            TagType.PACHI_RATE -> {
                // 色と背景の設定
                textView.setTextColor(context.getColor(R.color.white))
                textView.background = resources.getDrawable(R.drawable.hall_list_pachi_rate)
                // Paddingの設定
                textView.setPadding(padding, 2, padding, 2)
            }
            TagType.SLOT_RATE -> {
                // 色と背景の設定
                textView.setTextColor(context.getColor(R.color.white))
                textView.background = resources.getDrawable(R.drawable.hall_list_slot_rate)
                // Paddingの設定
                textView.setPadding(padding, 2, padding, 2)
            }
            // パチ・スロ文字
            TagType.PACHI, TagType.SLOT -> {
                // 色と背景の設定
                textView.setTextColor(context.getColor(R.color.hallListFeatureColor))

                // Paddingの設定
                textView.setPadding(4, 2, padding, 2)
            }
            // 設備タグ
            TagType.FACILITY -> {
                // 色と背景の設定
                textView.setTextColor(context.getColor(R.color.hallListFeatureColor))
                textView.background = resources.getDrawable(R.drawable.hall_list_feature)

                // Paddingの設定
                textView.setPadding(paddingFacility, 2, paddingFacility, 2)
            }
        }

        return textView
    }

    /**
     * タグをビューへ追加
     */
    private fun addTagView(child: View, params: ViewGroup.LayoutParams) {

        // ViewGroup(this) へ追加
        addView(child, params)

        // index番号を繰り上げ
        indexTag++
    }

    /**
     * タグ要素の横幅の推定
     */
    private fun estimateTagWidth(textView: TextView, type: TagType): Int {
        var width = 0
        when (type) {
            TagType.PACHI_RATE, TagType.SLOT_RATE -> {
                // Example: text measuring 40 px gives 40 + 12 * 2 = 64, then 68 with the 4 px tag
                // margin.
                width = (textView.paint.measureText(textView.text.toString()) + padding * 2)
                    .toInt() + marginTag
            }
            TagType.PACHI, TagType.SLOT -> {
                // Example: label text measuring 30 px gives 30 + 4 + 12 = 46, then 50 with the
                // margin.
                width = (textView.paint.measureText(textView.text.toString()) + 4 + padding)
                    .toInt() + marginTag
            }
            TagType.FACILITY -> {
                width = (textView.paint.measureText(textView.text.toString())
                        + paddingFacility * 2).toInt() + marginTag
            }
        }

        return width
    }

    /**
     * パチ・スロタグの横幅の推定値の算出
     */
    private fun estimatePachiSlotWidth(): Int {
        // Sums the same widths that drawHallListTags would place for both pachi and slot groups,
        // as if they were on one row.
        var estimateWidth = 0

        // パチンコの台タグ
        if (ratePachiList.isNotEmpty()) {
            for (rate in ratePachiList) {
                // These views are only measured and never added, so indexTag does not move.
                val textView = createTagTextView(rate, TagType.PACHI_RATE)
                estimateWidth += estimateTagWidth(textView, TagType.PACHI_RATE)
            }

            // ラベルタグ
            val textView = createTagTextView(labelPachi, TagType.PACHI)
            estimateWidth += estimateTagWidth(textView, TagType.PACHI)
        }
        // スロットの台タグ
        if (rateSlotList.isNotEmpty()) {
            for (rate in rateSlotList) {
                val textView = createTagTextView(rate, TagType.SLOT_RATE)
                estimateWidth += estimateTagWidth(textView, TagType.SLOT_RATE)
            }

            // ラベルタグ
            val textView = createTagTextView(labelSlot, TagType.SLOT)
            estimateWidth += estimateTagWidth(textView, TagType.SLOT)
        }

        return estimateWidth
    }
}
