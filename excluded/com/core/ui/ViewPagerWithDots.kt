/*
 * Combines a ViewPager2 with a row of round dot ImageViews, one per adapter item, inflated from
 * view_pager_with_dots. Dot size, spacing and both colors come from style attributes, with
 * resource defaults. setAdapter hands the adapter to the pager, registers a DotsDataObserver built
 * with this view and rebuilds the dots. The page change callback and that observer are
 * unregistered on detach and registered again on attach.
 */
package com.core.ui

import adapters.DotsDataObserver
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callbacks.PageChangeCallback
import common.Styleables
import io.sentry.android.replay.k

class ViewPagerWithDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {
    var viewPager: ViewPager2
    private val dotsContainer: LinearLayout
    private var dots: Array<ImageView>? = null
    private var dataObserver: DotsDataObserver? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private val pageChangeCallback = PageChangeCallback(this, 2)

    private val dotSize: Int
    private val dotMargin: Int
    private val selectedDotColor: Int
    private val dotColor: Int

    init {
        post(k(this, 8))

        val a =
            context.obtainStyledAttributes(
                attrs,
                Styleables.VIEW_PAGER_WITH_DOTS,
                0,
                0,
            )

        // The finally block recycles the TypedArray even if a read throws; indexes 0 to 3 are
        // size, margin, selected color and normal color.
        try {
            dotSize =
                a.getDimensionPixelSize(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.small_size),
                )
            dotMargin =
                a.getDimensionPixelSize(
                    1,
                    context.resources.getDimensionPixelSize(R.dimen.small_margin),
                )
            selectedDotColor =
                a.getColor(
                    2,
                    ContextCompat.getColor(context, R.color.colorAccent),
                )
            dotColor =
                a.getColor(
                    3,
                    ContextCompat.getColor(context, R.color.colorPrimary),
                )
        } finally {
            a.recycle()
        }

        // With attachToRoot true the inflated children become part of this layout, so findViewById
        // on the result finds them.
        val view = LayoutInflater.from(context).inflate(R.layout.view_pager_with_dots, this, true)
        viewPager = view.findViewById(R.id.viewPager)
        dotsContainer = view.findViewById(R.id.dotsContainer)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun setCurrentItem(index: Int) {
        // Passing true animates the scroll to the page instead of jumping to it.
        viewPager.setCurrentItem(index, true)
    }

    fun getCurrentItem(): Int = viewPager.currentItem

    fun createDots(count: Int) {
        // Old dots are removed first, so the row never holds more than count views; a count of 0
        // leaves it empty.
        dotsContainer.removeAllViews()
        dots =
            Array(count) { i ->
                ImageView(context).apply {
                    // Only dot 0 starts in selectedDotColor. Each dot gets its own
                    // GradientDrawable, so one can be recolored without changing the others.
                    val isSelected = i == 0
                    setImageDrawable(
                        GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(
                                if (isSelected) {
                                    selectedDotColor
                                } else {
                                    dotColor
                                },
                            )
                            setSize(dotSize, dotSize)
                        },
                    )
                    layoutParams =
                        LinearLayout.LayoutParams(dotSize, dotSize).apply {
                            // Margins on both sides put 2 × dotMargin between neighbours; with 8
                            // px dots and 4 px margins, each dot takes 16 px of the row.
                            setMargins(dotMargin, 0, dotMargin, 0)
                        }
                    dotsContainer.addView(this)
                }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching unregistered both; removing first keeps the first attach from adding twice.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Adapter observers are kept in an Observable that throws IllegalStateException when the
        // same observer is registered twice, so the observer is removed before it is added again.
        adapter?.let { currentAdapter ->
            dataObserver?.let { observer ->
                try {
                    currentAdapter.unregisterAdapterDataObserver(observer)
                } catch (_: IllegalStateException) {
                }
                currentAdapter.registerAdapterDataObserver(observer)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // Unregistering an observer that is not registered throws IllegalStateException, which is
        // ignored here, in onAttachedToWindow and in setAdapter.
        adapter?.let { oldAdapter ->
            dataObserver?.let { observer ->
                try {
                    oldAdapter.unregisterAdapterDataObserver(observer)
                } catch (_: IllegalStateException) {
                }
            }
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter?.let { oldAdapter ->
            dataObserver?.let { observer ->
                try {
                    oldAdapter.unregisterAdapterDataObserver(observer)
                } catch (_: IllegalStateException) {
                }
            }
        }
        viewPager.adapter = adapter

        this.adapter = adapter
        // A new observer is made for each adapter, and the dots are built from the item count at
        // this moment.
        dataObserver = DotsDataObserver(this, 1)
        adapter.registerAdapterDataObserver(dataObserver!!)
        createDots(adapter.itemCount)
    }
}
