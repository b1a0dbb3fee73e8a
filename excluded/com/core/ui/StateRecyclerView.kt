/*
 * Wraps a RecyclerView in a FrameLayout, together with optional loading, error and empty views
 * that are inflated from layout ids and added as siblings. Each show method sets one of these
 * views VISIBLE and the others GONE, skipping views that were never set, and showState chooses
 * among them from a ViewState. Shimmer children of the loading view run while loading and are
 * stopped by the other show methods. When the adapter is an ObservableAdapter, an AdapterObserver
 * is registered on it. Detaching from the window unregisters it and removes the RecyclerView and
 * every state view.
 */
package com.core.ui

import adapters.ObservableAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.ContentState
import common.ErrorState
import common.LoadingState
import common.ViewState
import observers.AdapterObserver

class StateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    var recyclerView: RecyclerView
    private var loadingView: View? = null
    private var errorView: View? = null
    private var emptyView: View? = null
    /**
     * Id of the message TextView inside errorView; it stays null until setErrorView runs, and
     * while null showError sets no text.
     */
    private var errorTextId: Int? = null
    private var adapterObserver: AdapterObserver? = null

    init {
        recyclerView =
            RecyclerView(context).apply {
                layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                    )
            }
        addView(recyclerView)
    }

    fun hasEmptyView(): Boolean = emptyView != null

    fun hasErrorView(): Boolean = errorView != null

    fun setErrorView(layoutId: Int) {
        errorView?.let { removeView(it) }
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false and then calling addView gives the child this
        // FrameLayout's layout params; a previous error view is removed first, so only one exists.
        errorView = inflater.inflate(layoutId, this, false)
        addView(errorView)
        errorTextId = R.id.tvMessage
        errorView?.visibility = View.GONE
    }

    fun showState(
        state: ViewState,
        force: Boolean,
    ) {
        // ContentState with force true changes nothing. Otherwise a null adapter counts as 0 items
        // and shows the empty view, while 1 or more items shows the list.
        when (state) {
            is LoadingState -> showLoading()
            is ContentState ->
                if (!force) {
                    if ((recyclerView.adapter?.itemCount ?: 0) > 0) {
                        showContent()
                    } else {
                        showEmpty()
                    }
                }
            is ErrorState -> showError(state.error)
        }
    }

    fun showContent() {
        stopShimmers()
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    fun showEmpty() {
        stopShimmers()
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    fun showError(error: Throwable) {
        stopShimmers()
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        val id = errorTextId
        if (id != null) {
            // findViewById returns null when the layout has no tvMessage, and then no text is set.
            val errorTextView = errorView?.findViewById<TextView>(id)
            errorTextView?.text = error.message
        }
    }

    fun showLoading() {
        // Restarts the shimmers that showing another state stopped.
        (loadingView as? ViewGroup)?.apply {
            for (i in 0 until childCount) (getChildAt(i) as? ShimmerView)?.startShimmer()
        }
        loadingView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
    }

    fun stopShimmers() {
        (loadingView as? ViewGroup)?.apply {
            for (i in 0 until childCount) {
                val newView = getChildAt(i)
                if (newView is ShimmerView) {
                    newView.stopShimmer()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        with(recyclerView) {
            clearFocus()
            j0?.clear()
            adapter.let {
                if (it is ObservableAdapter) {
                    it.unregisterObserver(adapterObserver!!)
                }
            }
            adapter = null
        }
        adapterObserver = null
        // After this the view has no children and every state field is null, so setAdapter and the
        // set*View calls have to run again before it is reused.
        removeView(recyclerView)
        loadingView?.let {
            it.setOnClickListener(null)
            removeView(it)
            loadingView = null
        }
        errorView?.let {
            it.setOnClickListener(null)
            removeView(it)
            errorView = null
        }
        emptyView?.let {
            it.setOnClickListener(null)
            removeView(it)
            emptyView = null
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The previous adapter's observer is removed so it no longer updates this view.
        (recyclerView.adapter as? ObservableAdapter)?.let { old -> adapterObserver?.let { old.unregisterObserver(it) } }
        recyclerView.adapter = adapter
        // Keeps up to 10 off-screen item views for direct reuse before they go back to the shared
        // pool.
        recyclerView.setItemViewCacheSize(10)
        // Only an ObservableAdapter gets an observer; for other adapters adapterObserver is left
        // as it was.
        if (adapter is ObservableAdapter) {
            adapterObserver = AdapterObserver(21, this, adapter)
            adapter.registerObserver(adapterObserver!!)
        }
    }

    fun setEmptyView(layoutId: Int) {
        emptyView?.let { removeView(it) }
        val inflater = LayoutInflater.from(context)
        emptyView = inflater.inflate(layoutId, this, false)
        addView(emptyView)
        emptyView?.visibility = View.GONE
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun setLoadingView(layoutId: Int) {
        loadingView?.let { removeView(it) }
        val inflater = LayoutInflater.from(context)
        loadingView = inflater.inflate(layoutId, this, false)
        // Shimmers start right after inflation even though the view is hidden below; showLoading
        // starts them again after another state has stopped them.
        addView(loadingView)
        (loadingView as? ViewGroup)?.apply {
            for (i in 0 until childCount) {
                val newView = getChildAt(i)
                if (newView is ShimmerView) {
                    newView.startShimmer()
                }
            }
        }
        loadingView?.visibility = View.GONE
    }
}
