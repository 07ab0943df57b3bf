/*
 * A TextView that shrinks its text uniformly to fit, with the text size from XML as the largest
 * size. Only the two-argument constructor sets this up, and a flag makes it run once.
 */
package com.lorvivia.hundredSeconds.ui.composites

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

class AutoSizeTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        handleAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var isInit = false

    private fun handleAttributes(attrs: AttributeSet?) {
        if (!isInit) {
            isInit = true

            // With no line limit set, the text is held to one line so that it shrinks instead of
            // wrapping.
            if (maxLines == Int.MAX_VALUE) {
                maxLines = 1
            }
            // For example, a 30px text size gives a range of 12px to 30px in 1px steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                (textSize / 2.5f).toInt(),
                textSize.toInt() /* maximum */,
                1, /* step granularity */
                TypedValue.COMPLEX_UNIT_PX
            )
        }
    }
}
