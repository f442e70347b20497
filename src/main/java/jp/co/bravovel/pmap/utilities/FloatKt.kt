/*
 * Converts dp and sp values to pixels using the system display metrics; the sp form also follows
 * the user's font scale.
 */
@file:JvmName("FloatKt")

package jp.co.bravovel.pmap.utilities

import android.content.res.Resources
import android.util.TypedValue

val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * The Int forms truncate toward zero: at density 2.75, 3.dp is 8.25 px and becomes 8.
 */
val Int.dp: Int get() = this.toFloat().dp.toInt()

val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

val Int.sp: Int get() = this.toFloat().sp.toInt()

/**
 * The same as Float.dp, in the call form getDp(value).
 */
@JvmName("dpOf")
fun getDp(value: Float): Float = value.dp
