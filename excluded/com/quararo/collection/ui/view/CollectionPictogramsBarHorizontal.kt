/*
 * Shows a horizontally scrollable row of labelled pictogram tiles, each a 48dp rounded icon above
 * a one-line caption. A trash-icon tile, captioned from R.string.start_using_pictograms, is always
 * the last entry. Construction wraps the horizontal container in a HorizontalScrollView with no
 * scroll bar or overscroll glow, and at first that trailing tile is shown alone. setItems rebuilds
 * the row from label and PictogramItem pairs and stores the caller's callback in the shared
 * callback field, which onDetachedFromWindow clears again.
 */
package com.quararo.collection.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import callbacks.ViewActionCallback

import com.bumptech.glide.d_2
import com.quararo.collection.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView

import elevation.ElevationOverlay
import elevation.SurfaceElevation

import pictograms.PictogramItem

import touch.PressStateListener

import kotlin.jvm.internal.m_2

class CollectionPictogramsBarHorizontal(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Set by setItems and reset to null on detach, so after a reattach it stays null until
     * setItems runs again.
     */
    @JvmField
    var callback: (() -> Unit)? = null

    @JvmField
    val container: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        setPadding(dpToPx(4), dpToPx(8), dpToPx(4), dpToPx(8))
    }

    /**
     * Built once and reused in every rebuild, because removeAllViews in setItems detaches it
     * first, so adding it back never finds it still attached.
     */
    @JvmField
    val emptyItem: LinearLayout = createItemView(
        R.drawable.ic_trash_empty, context.getString(R.string.start_using_pictograms)
    )

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // The scroll view lets the row grow past the bar's width, while the container keeps
        // WRAP_CONTENT so its width follows the number of tiles.
        val scrollView = HorizontalScrollView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(container)
        }

        container.addView(emptyItem)
        addView(scrollView)
    }

    /**
     * The result is truncated toward zero, so 12dp at density 2.625 is 31.5 and is returned as 31.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
        ).toInt()

    fun createItemView(
        @DrawableRes iconRes: Int,
        labelText: String,
    ): LinearLayout {
        // The touch listener goes on this wrapper, not on the image, so a press on the caption
        // counts too. The 8dp start and end margins leave 16dp between neighbouring tiles.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin8 = dpToPx(8)
                marginStart = margin8
                marginEnd = margin8
            }
            gravity = Gravity.CENTER

            val imageView = ShapeableImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(dpToPx(48), dpToPx(48))
                val shapeAppearance = ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED, dpToPx(12).toFloat())
                    .build()
                this.shapeAppearanceModel = shapeAppearance
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setImageResource(iconRes)
                val shapeDrawable = MaterialShapeDrawable()
                // The themed card background colour and the dimension from
                // SurfaceElevation.dimenRes(4) go to compositeOverlay, and the result becomes the
                // fill colour of the tile's shape drawable.
                val elevation = context.resources.getDimension(SurfaceElevation.dimenRes(4))
                shapeDrawable.fillColor = ColorStateList.valueOf(
                    ElevationOverlay(context).compositeOverlay(
                        elevation,
                        d_2.s(
                            context,
                            R.attr.card_background_color,
                            0
                        )
                    )
                )
                shapeDrawable.strokeWidth = dpToPx(1).toFloat()
                val rippleColor = ColorStateList.valueOf(
                    d_2.s(
                        context,
                        R.attr.svg_icon_color,
                        Color.GRAY
                    )
                )
                // With a null mask, the ripple is bounded by its content layer, the shape
                // drawable. Its colour comes from the themed svg_icon_color, with gray as the
                // fallback.
                background = RippleDrawable(rippleColor, shapeDrawable, null)
            }

            val textView = MaterialTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dpToPx(4)
                }
                text = labelText
                setTextAppearance(R.style.BodySmall)
                gravity = Gravity.CENTER
                // The caption is held to one line and cut with an ellipsis at the end when it runs
                // out of room.
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            setOnTouchListener(PressStateListener(1))
            addView(imageView)
            addView(textView)
            m_2.M(this, ViewActionCallback(this@CollectionPictogramsBarHorizontal, 13))
        }
    }

    /**
     * Order is kept, so for two pairs A and B the row becomes A, B, then emptyItem. An empty list
     * leaves emptyItem alone.
     */
    fun setItems(
        items: ArrayList<Pair<String, PictogramItem>>,
        callback: (() -> Unit)?,
    ) {
        container.removeAllViews()
        this.callback = callback

        if (items.isEmpty()) {
            container.addView(emptyItem)
        } else {
            items.forEach { (label, pictogramItem) ->
                val itemView = createItemView(pictogramItem.iconRes, label)
                container.addView(itemView)
            }
            container.addView(emptyItem)
        }
    }

    /**
     * Clearing callback here drops the caller's lambda once the bar leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.callback = null
    }
}
