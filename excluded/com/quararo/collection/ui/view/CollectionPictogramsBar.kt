/*
 * Shows a vertical column of 40dp rounded icon tiles inside a transparent FrameLayout, with a
 * trash-icon placeholder when there is nothing else to show. Construction builds the padded
 * container, creates the placeholder through createItemView and adds it, so the column starts with
 * one tile. setItems then rebuilds the column from a list of PictogramItem, one new tile per item,
 * and stores the caller's callback in the shared callback field.
 */
package com.quararo.collection.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat.getColor

import callbacks.ViewActionCallback

import com.bumptech.glide.d_2
import com.quararo.collection.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

import elevation.ElevationOverlay
import elevation.SurfaceElevation

import pictograms.PictogramItem

import touch.PressStateListener

import kotlin.jvm.internal.m_2

class CollectionPictogramsBar(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Replaced on every setItems call, null included, and exposed to Java callers as a plain field
     * through JvmField.
     */
    @JvmField
    var callback: (() -> Unit)? = null

    @JvmField
    val container: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Padding is given in dp, so at density 2.0 this is 8px left and right and 16px top and
        // bottom.
        setPadding(dpToPx(4), dpToPx(8), dpToPx(4), dpToPx(8))
    }

    @JvmField
    val placeholder: ShapeableImageView = createItemView().apply {
        setImageResource(R.drawable.ic_trash_empty)
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        container.addView(placeholder)
        addView(container)
    }

    /**
     * The result is truncated, not rounded, so 4dp at density 2.625 gives 10.5 and returns 10.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    fun createItemView(): ShapeableImageView {
        return ShapeableImageView(context).apply {
            val size = dpToPx(40)
            val margin = dpToPx(4)
            val layoutParams = LinearLayout.LayoutParams(size, size).apply {
                setMargins(margin, margin, margin, margin)
            }
            this.layoutParams = layoutParams

            val shapePath = ShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, dpToPx(8).toFloat())
                .build()
            this.shapeAppearanceModel = shapePath

            isClickable = true
            isFocusable = true
            scaleType = ImageView.ScaleType.CENTER_INSIDE

            // The dimension from SurfaceElevation.dimenRes(4) and the themed card background
            // colour go to compositeOverlay, and the resulting colour fills the ripple's content
            // layer.
            val cornerRadius = context.resources.getDimension(SurfaceElevation.dimenRes(4))
            val foregroundDrawable = ColorDrawable(
                ElevationOverlay(context).compositeOverlay(
                    cornerRadius,
                    d_2.s(context, R.attr.card_background_color, 0)
                )
            )
            val rippleColor = ColorStateList.valueOf(
                getColor(context, R.color.card_selected_background_color)
            )
            // A ShapeDrawable without a shape fills its whole bounds, and only the mask's alpha
            // matters, so the ripple covers the full rectangular tile.
            val mask = ShapeDrawable().apply {
                paint.color = Color.WHITE
            }
            val rippleDrawable = RippleDrawable(rippleColor, foregroundDrawable, mask)
            background = rippleDrawable
            setOnTouchListener(PressStateListener(0))

            m_2.M(this, ViewActionCallback(this@CollectionPictogramsBar, 12))
        }
    }

    /**
     * Each call throws away all tiles and builds new ones, and an empty list shows only the
     * placeholder.
     */
    fun setItems(items: ArrayList<PictogramItem>, callback: (() -> Unit)?) {
        container.removeAllViews()
        this.callback = callback

        if (items.isEmpty()) {
            container.addView(placeholder)
        } else {
            items.forEach { item ->
                val itemView = createItemView().apply {
                    setImageResource(item.iconRes)
                }
                container.addView(itemView)
            }
        }
    }

    /**
     * This only calls the superclass, so callback and the tiles are kept across detach and
     * reattach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
