/*
 * Builds a horizontal bar in code from three TextViews and fills the title and right text from XML
 * attributes at construction.
 */
package com.lansadex.lib_base.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lansadex.lib_base.R

/**
 * Title bar: a back action that closes the activity, the title (app:tbTitle) and a right text
 * (app:tbRightText).
 */
class TitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val title = TextView(context)

    private val rightText = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // 12 dp in pixels, truncated.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val back = TextView(context).apply {
            text = "返回"
            // Does nothing when the view's context is not an Activity itself, such as a wrapped
            // context.
            setOnClickListener { (context as? Activity)?.finish() }
        }
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        // A missing attribute gives null, which shows as empty text.
        title.text = a.getString(R.styleable.TitleBar_tbTitle)
        rightText.text = a.getString(R.styleable.TitleBar_tbRightText)
        a.recycle()
        title.gravity = Gravity.CENTER
        title.textSize = 18f
        addView(back)
        // Zero width with weight 1 lets the title take all leftover space, which keeps the right
        // text at the far end.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightText)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setRightTextClick(onClick: () -> Unit) = rightText.setOnClickListener { onClick() }

    fun hideRightText() {
        rightText.visibility = GONE
    }
}
