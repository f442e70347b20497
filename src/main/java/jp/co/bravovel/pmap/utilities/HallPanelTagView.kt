/*
 * Lays out a row of small tag labels for a hall panel as child TextViews of a RelativeLayout.
 * Setting any of the three lists, or a width change, posts a rebuild that clears the children and
 * adds one tag for each entry of the first non-empty list. Each tag gets a sequential view id and
 * is anchored to the right of the previous id. A running pixel sum of estimated tag widths decides
 * when an ellipsis pinned to the right edge is added. A rebuild needs a nonzero width, so lists
 * set before the first layout appear once onSizeChanged fires.
 */
package jp.co.bravovel.pmap.utilities

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.bravovel.pmap.R

class HallPanelTagView : RelativeLayout {
    /**
     * Each constructor throws at the !! when given a null context, before the superclass runs.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    private var areaWidth = 0
    private var indexRow = 0
    /**
     * Running sum in pixels of the estimated widths of the tags added so far; it is compared with
     * areaWidth to detect overflow.
     */
    private var originX = 0
    /**
     * View id given to the next tag. It starts at 1, so the first tag's RIGHT_OF rule gets 0,
     * which RelativeLayout reads as no anchor, and the tag sits at the left edge.
     */
    private var indexTag = 1
    /**
     * Horizontal tag padding in pixels, shared by createTagTextView and estimateTagWidth so that
     * the width estimate matches the real padding.
     */
    private val padding = 12
    private val marginTag = 4

    /**
     * Every assignment triggers rebuildTags, even when the new list is equal to the old one.
     */
    var ratePachiList: List<String> = ArrayList()
        set(value) {
            field = value
            rebuildTags()
        }
    var rateSlotList: List<String> = ArrayList()
        set(value) {
            field = value
            rebuildTags()
        }
    var facilityList: List<String> = ArrayList()
        set(value) {
            field = value
            rebuildTags()
        }

    /**
     * Tags are rebuilt when a list is set or the width changes, posted outside the draw and layout
     * passes, so list changes appear after the next layout.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width changes matter for a single row of tags. The first layout has oldw 0, so it
        // builds tags for any lists set earlier.
        if (w != oldw) rebuildTags()
    }

    private fun rebuildTags() {
        // Before the first layout the width is 0 and nothing is built; posting delays adding
        // children until the current pass ends.
        if (width > 0) post { drawHallListTags() }
    }

    private fun drawHallListTags() {
        // The layout itself draws nothing, and its child tags draw themselves.
        setWillNotDraw(true)
        // Clearing the children and resetting the counters restarts ids at 1, so the RIGHT_OF
        // chain links only the new tags.
        removeAllViews()
        indexTag = 1
        indexRow = 0
        areaWidth = width
        originX = 0
        // Only the first non-empty list is shown, in the order pachi rates, slot rates, then
        // facilities; the other lists are ignored for this build.
        when {
            ratePachiList.isNotEmpty() -> {
                for (ratePachi in ratePachiList) {
                    val tag = createTagTextView(ratePachi, TagType.PACHI_RATE)
                    val tagParams =
                        createLayoutParams(tag, TagType.PACHI_RATE)
                    addTagView(tag, tagParams)
                    // The check runs after each tag is added, so the tag that crosses the width
                    // stays, and an ellipsis is added for every tag whose running end lies beyond
                    // areaWidth.
                    if (originX > areaWidth) {
                        addEllipsis()
                    }
                }
            }
            rateSlotList.isNotEmpty() -> {
                for (rateSlot in rateSlotList) {
                    val tag = createTagTextView(rateSlot, TagType.SLOT_RATE)
                    val tagParams =
                        createLayoutParams(tag, TagType.SLOT_RATE)
                    addTagView(tag, tagParams)
                    if (originX > areaWidth) {
                        addEllipsis()
                    }
                }
            }
            facilityList.isNotEmpty() -> {
                for (facility in facilityList) {
                    val tag = createTagTextView(facility, TagType.FACILITY)
                    val tagParams = createLayoutParams(tag, TagType.FACILITY)
                    addTagView(tag, tagParams)
                    if (originX > areaWidth) {
                        addEllipsis()
                    }
                }
            }
        }
    }

    enum class TagType {
        PACHI_RATE, PACHI, SLOT_RATE, SLOT, FACILITY
    }

    private fun addEllipsis() {
        val ellipsis = TextView(context)
        ellipsis.text = "…"
        ellipsis.setPadding(20, 0, 16, 0)
        ellipsis.setTextColor(context.getColor(R.color.hallListAddressColor))
        ellipsis.setBackgroundResource(R.drawable.hall_panel_tag_ellipsis_background)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        // -1 is RelativeLayout.TRUE, which pins the ellipsis to the right edge; it is added after
        // the tag, so it draws on top of any tag beneath it.
        params.addRule(ALIGN_PARENT_RIGHT, -1)
        addView(ellipsis, params)
    }

    /**
     * Must run after createTagTextView and before addTagView. The text view already holds id
     * indexTag, and RIGHT_OF indexTag - 1 ties it to the previous tag, so tag 2 sits right of tag
     * 1.
     */
    private fun createLayoutParams(textView: TextView, type: TagType): LayoutParams {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        val tagWidth = estimateTagWidth(textView, type)
        // originX grows by an estimate that already includes marginTag, matching the marginEnd set
        // below.
        originX +=
            tagWidth
        params.addRule(BELOW, indexRow)
        params.addRule(RIGHT_OF, indexTag - 1)
        params.marginEnd = marginTag
        return params
    }

    private fun createTagTextView(text: String, type: TagType): TextView {
        val textView = TextView(context)
        textView.text = text
        // DIP units keep this text size fixed regardless of the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f)
        textView.id = indexTag
        when (type) {
            TagType.PACHI_RATE -> {
                textView.setTextColor(context.getColor(R.color.white))
                textView.background = resources.getDrawable(R.drawable.hall_list_pachi_rate)
                textView.setPadding(padding, 2, padding, 2)
            }
            TagType.SLOT_RATE -> {
                textView.setTextColor(context.getColor(R.color.white))
                textView.background = resources.getDrawable(R.drawable.hall_list_slot_rate)
                textView.setPadding(padding, 2, padding, 2)
            }
            TagType.FACILITY -> {
                textView.setTextColor(context.getColor(R.color.hallListFeatureColor))
                textView.background = resources.getDrawable(R.drawable.hall_list_feature)
                textView.setPadding(padding, 2, padding, 2)
            }
            // These types have no background and a 4 px left padding, which estimateTagWidth
            // mirrors.
            TagType.PACHI,
            TagType.SLOT -> {
                textView.setTextColor(context.getColor(R.color.hallListFeatureColor))
                textView.setPadding(4, 2, padding, 2)
            }
        }
        return textView
    }

    private fun addTagView(child: View, params: ViewGroup.LayoutParams) {
        addView(child, params)
        // The counter is raised only after adding, so the next tag's id and RIGHT_OF anchor follow
        // on from this tag.
        indexTag++
    }

    /**
     * The estimate is the measured text plus left and right padding plus marginTag. For example,
     * text measuring 30.6 px gives (30.6 + 12 + 12).toInt() + 4 = 58.
     */
    private fun estimateTagWidth(textView: TextView, type: TagType): Int {
        return when (type) {
            TagType.PACHI_RATE,
            TagType.SLOT_RATE,
            TagType.FACILITY -> {
                val tagWidth = textView.paint.measureText(textView.text.toString())
                (tagWidth + padding + padding).toInt() + marginTag
            }
            TagType.PACHI,
            TagType.SLOT -> {
                (textView.paint.measureText(textView.text.toString()) + 4 + padding).toInt() + marginTag
            }
        }
    }
}
