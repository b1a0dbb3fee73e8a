/*
 * Draws a vertical strip of index labels and turns touches on it into selections. items is split
 * into equal bands by view height. onDraw sizes the text to fit one band, and onTouchEvent maps
 * the touch y to the same band, calls the listener and, for entries other than "#", shows a popup
 * with the entry at the center of the root view. Lifting the finger clears selectedIndex and posts
 * resetTask after 800 ms.
 */
package com.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import common.Styleables
import io.sentry.android.replay.k

class SideIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

    var items = listOf<String>()
    /**
     * -1 matches no index, so no label is drawn in selectedColor; it is set back to -1 when the
     * touch ends.
     */
    private var selectedIndex = -1
    private var textColor: Int = Color.parseColor("#322F2F")
    private var selectedColor: Int = Color.parseColor("#4169E1")
    private var touching = false

    private var popup: PopupWindow? = null
    private var popupText: TextView? = null

    private var collapsed = false
    private var lastWidth = 0
    private var listener: ((String) -> Unit)? = null
    private var visible = true
    private val resetTask = k(this, 7)

    init {
        // Style index 0 is the normal label color and 1 the selected one; a missing attribute
        // keeps the default above.
        context.obtainStyledAttributes(attrs, Styleables.SIDE_INDEX_VIEW, 0, 0).apply {
            textColor = getColor(0, textColor)
            selectedColor = getColor(1, selectedColor)
            recycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener = null
    }

    fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!visible || collapsed) return
        if (touching) {
            canvas.drawColor(Color.TRANSPARENT)
        }
        if (items.isEmpty()) return

        val h = height.toFloat()
        val w = width.toFloat()
        // Example: height 520 and 26 items give 20 px bands, so maxW is 14; a 40 px width gives
        // maxH 32, and the text size is the smaller value, 14.
        val sectionH = h / items.size
        val maxW = sectionH * 0.7f
        val maxH = w * 0.8f
        paint.textSize =
            if (maxW > maxH) {
                maxH
            } else {
                maxW
            }

        items.forEachIndexed { index, item ->
            paint.color = if (index == selectedIndex) selectedColor else textColor
            // The y passed to drawText is the baseline, so each label sits on the bottom edge of
            // its own band.
            val y = index * sectionH + sectionH
            canvas.drawText(item, w / 2f, y, paint)
        }
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0) return
        lastWidth = w
        // While collapsed the layout width is left unchanged; otherwise the measured width is
        // written back into the existing layout params.
        if (!collapsed) {
            layoutParams.width = lastWidth
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return super.onTouchEvent(event)
        val y = event.y
        // Uses the same band height as onDraw. With 20 px bands a touch at y 65 gives index 3, and
        // touches above or below the view clamp to the first or last index.
        val index =
            (y / (height.toFloat() / items.size)).toInt().coerceIn(0, items.size - 1)

        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            -> {
                // Only a change of band reaches the listener and the popup, so moving within one
                // band does not repeat the callback.
                if (selectedIndex != index) {
                    selectedIndex = index
                    val letter = items.getOrNull(index)
                    letter?.let {
                        listener?.invoke(it)
                        // The "#" entry is still passed to the listener but shows no popup.
                        if (it != "#") {
                            handler.removeCallbacks(resetTask)
                            if (popup == null) {
                                popupText =
                                    TextView(context).apply {
                                        setBackgroundResource(R.drawable.rounded_background)
                                        val background = this.background as GradientDrawable
                                        background.setColor(Color.GRAY)
                                        background.cornerRadius =
                                            TypedValue
                                                .applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    8f,
                                                    context.resources.displayMetrics,
                                                ).toInt()
                                                .toFloat()
                                        setTextColor(Color.WHITE)
                                        // TextView.textSize is in sp, so the popup label is 50 sp.
                                        textSize = 50f
                                        gravity = Gravity.CENTER
                                    }

                                val popupWidth =
                                    TypedValue
                                        .applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            100f,
                                            context.resources.displayMetrics,
                                        ).toInt()

                                val popupHeight =
                                    TypedValue
                                        .applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            130f,
                                            context.resources.displayMetrics,
                                        ).toInt()

                                popup = PopupWindow(popupText!!, popupWidth, popupHeight)
                            }
                            popupText!!.text = it
                            val currentPopup = popup!!
                            // A popup that is already showing only needs update after the text
                            // change; otherwise it is shown centered on the root view.
                            if (currentPopup.isShowing) {
                                currentPopup.update()
                            } else {
                                currentPopup.showAtLocation(
                                    rootView,
                                    Gravity.CENTER,
                                    0,
                                    0,
                                )
                            }
                        }
                    }
                    invalidate()
                }
                touching = true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                selectedIndex = -1
                touching = false
                // The down/move branch removes this same resetTask, so a new touch within 800 ms
                // cancels it.
                postDelayed(resetTask, 800)
                invalidate()
            }
        }

        // Returning true whenever items is not empty keeps the move and up events of the gesture
        // coming to this view.
        return true
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // INVISIBLE and GONE both clear visible, which makes onDraw skip drawing.
        visible = visibility == VISIBLE
        invalidate()
    }
}
