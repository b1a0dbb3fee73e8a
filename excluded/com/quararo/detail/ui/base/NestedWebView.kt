package com.quararo.detail.ui.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.motion.widget.MotionLayout

import article.NestedWebViewTask
import article.ScrollProgressListener
import article.ScrollProgressState
import article.WeakWebChromeClient
import article.WeakWebViewClient

import progress.ProgressHolder

import java.lang.ref.WeakReference

/**
 * WebView personalizado que soporta scroll anidado y expone el progreso de scroll.
 *
 * - Maneja eventos táctiles anidados integrándose con `MotionLayout` cuando es necesario.
 * - Proporciona limpieza de recursos al desvincularse de la ventana.
 */
class NestedWebView(
    context: Context,
    attrs: AttributeSet?,
) : WebView(context, attrs, android.R.attr.webViewStyle) {

    private var motionLayout: MotionLayout? = null

    private var lastTouchY: Float = 0f
    private var isScrollingDown: Boolean = false
    /**
     * When false, onInterceptTouchEvent and onTouchEvent skip MotionLayout forwarding.
     * dispatchTouchEvent still forwards ACTION_DOWN.
     */
    var processMotionLayout: Boolean = true

    // Evita reentrar en dispatchTouchEvent
    private var isDispatchingTouch: Boolean = false
    /**
     * Never reset, so a destroyed instance stays destroyed even if it is reattached.
     */
    private var isDestroyed: Boolean = false

    // Tracking de altura y scroll para calcular progreso
    internal var contentHeight: Int = 0
    private var maxScrollY: Int = 0
    internal var scrollProgressListener: ScrollProgressListener? = null

    // Throttling de onScrollChanged
    private val throttleIntervalMs = 100L
    private var lastScrollTime = 0L

    // Clientes asignados desde fuera; los internos son los registrados en el WebView
    internal var clientWebViewClient: WebViewClient? = null
    internal var clientWebChromeClient: WebChromeClient? = null

    private var internalWebViewClient: WeakWebViewClient? = null
    private var internalWebChromeClient: WeakWebChromeClient? = null

    init {
        post(NestedWebViewTask(this, 2))
        overScrollMode = OVER_SCROLL_NEVER

        // Inicializa los clientes web internos con referencias débiles
        internalWebViewClient = WeakWebViewClient(WeakReference(this))
        internalWebChromeClient = WeakWebChromeClient(WeakReference(this))
        // super is called directly because the overridden setters only store the caller's client.
        // These internal clients are the only ones the WebView actually uses, and they hold this
        // view weakly.
        super.setWebViewClient(internalWebViewClient!!)
        super.setWebChromeClient(internalWebChromeClient!!)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Detaching destroys the WebView for good, so the same instance cannot be reused after it
        // leaves the window.
        destroyWebView() // Destrucción explícita para liberar recursos de inmediato
        super.onDetachedFromWindow()
    }

    /**
     * Destruye el WebView y libera todos los recursos.
     *
     * - Es idempotente: usa el flag [isDestroyed] para evitar doble limpieza.
     * - Se ejecuta en onDetachedFromWindow.
     */
    fun destroyWebView() {
        if (isDestroyed) return
        isDestroyed = true

        // Detiene la carga y resetea los clientes
        stopLoading()
        // These calls go through the overrides, so they only replace the stored outside clients.
        // The registered internal clients are switched off further down through isDestroyed.
        setWebViewClient(WebViewClient())
        setWebChromeClient(null)

        // Limpia la pila de contenido cargado y caches
        loadUrl("about:blank")
        clearCache(true)
        clearHistory()
        clearFormData()

        // Limpieza defensiva de la interfaz JavaScript
        try {
            // The name must match the one used when the interface was added.
            removeJavascriptInterface("AndroidInterface")
        } catch (_: Throwable) {
            // Ignorar si no existe
        }

        // Elimina todos los hijos y limpia referencias
        removeAllViews()
        scrollProgressListener = null
        clientWebViewClient = null
        clientWebChromeClient = null
        motionLayout = null

        // Desactiva referencias internas marcando flags y libera
        internalWebViewClient?.isDestroyed = true
        internalWebChromeClient?.isDestroyed = true
        internalWebViewClient = null
        internalWebChromeClient = null

        // Destruye realmente el WebView
        destroy()
    }

    /**
     * Busca y referencia al contenedor `MotionLayout` padre.
     *
     * - Recorre jerárquicamente desde la vista actual hasta encontrar uno.
     * - Es llamado cuando es necesario para delegar gestos de scroll anidados.
     */
    fun findMotionLayoutParent() {
        var view: ViewParent? = parent
        while (view != null) {
            if (view is MotionLayout) {
                this.motionLayout = view
                break
            }
            view = view.parent
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A reentrant call goes straight to super, without a second parent lookup or forwarding.
        if (isDispatchingTouch) return super.dispatchTouchEvent(event)

        isDispatchingTouch = true
        try {
            // Captura gestos y los delega a MotionLayout si existe
            if (motionLayout == null) {
                var parent = parent
                while (parent != null) {
                    if (parent is MotionLayout) {
                        motionLayout = parent
                        break
                    }
                    parent = parent.parent
                }
            }

            if (event.action == MotionEvent.ACTION_DOWN) {
                lastTouchY = event.y
                motionLayout?.let { layout ->
                    val copy = MotionEvent.obtain(event)
                    layout.onTouchEvent(copy)
                    copy.recycle()
                }
            }

            return super.dispatchTouchEvent(event)

        } finally {
            isDispatchingTouch = false
        }
    }

    /**
     * Devuelve el porcentaje (0-100) del scroll máximo alcanzado respecto al contenido.
     */
    fun getCurrentScrollPercentage(): Int {
        // Returns 0 while the content height is unknown and 100 when the content fits on screen.
        // For example, contentHeight 3000, height 1000 and maxScrollY 1500 give 1500 / 2000 = 75.
        if (contentHeight <= 0) return 0

        val webViewHeight = height
        val totalScroll = contentHeight - webViewHeight
        if (totalScroll <= 0) return 100

        return ((maxScrollY.toFloat() / totalScroll.toFloat()) * 100.0f).toInt()
            .coerceIn(0, 100)
    }

    /**
     * Calcula el progreso de scroll y actualiza el progreso máximo del listener.
     *
     * El progreso es un porcentaje de 0-100 basado en:
     * progress = (scrollActual / (altura_total - altura_visible)) * 100
     */
    fun updateScrollProgress() {
        // maxProgress is stored as a fraction from 0 to 1 and only ever increases. The listener
        // must also be a ProgressHolder whose state is a ScrollProgressState, or the casts throw.
        if (contentHeight <= 0) return

        val webViewHeight = height
        val totalScroll = contentHeight - webViewHeight

        if (totalScroll <= 0) {
            // El contenido cabe completamente en pantalla, progreso 100%
            scrollProgressListener?.let { listener ->
                val state = (listener as ProgressHolder).state as ScrollProgressState
                val progress = 1.0f
                // Solo se guarda si supera al máximo registrado
                if (progress > state.maxProgress) {
                    state.maxProgress = progress
                }
            }
            return
        }

        // Calcula el progreso basado en el scroll máximo alcanzado
        val currentProgress = (maxScrollY.toFloat() / totalScroll.toFloat() * 100).toInt()
        val clampedProgress = currentProgress.coerceIn(0, 100)

        scrollProgressListener?.let { listener ->
            val state = (listener as ProgressHolder).state as ScrollProgressState
            val progress = clampedProgress / 100.0f
            // Solo se guarda si supera al máximo registrado
            if (progress > state.maxProgress) {
                state.maxProgress = progress
            }
        }
    }

    /**
     * Llamado cuando la vista es dibujada.
     * Valida que solo se dibuje si es visible.
     */
    override fun onDraw(canvas: Canvas) {
        // onDraw, requestLayout and invalidate check this view's own visibility. Requests made
        // while it is not VISIBLE are dropped, not queued.
        if (visibility == View.VISIBLE) {
            super.onDraw(canvas)
        }
    }

    /**
     * Solicita un nuevo layout de la vista.
     * Solo procede si la vista es visible.
     */
    override fun requestLayout() {
        if (visibility == View.VISIBLE) {
            super.requestLayout()
        }
    }

    /**
     * Invalida la vista para req. un nuevo dibujo.
     * Solo procede si la vista es visible.
     */
    override fun invalidate() {
        if (visibility == View.VISIBLE) {
            super.invalidate()
        }
    }

    /**
     * Carga una URL y resetea el estado de scroll.
     * Resetea contentHeight, maxScrollY y el tiempo del último scroll
     * antes de cargar la nueva página.
     *
     * @param url La URL a cargar.
     */
    override fun loadUrl(url: String) {

        // Resetear estados de scroll y tracking de altura
        contentHeight = 0
        maxScrollY = 0
        lastScrollTime = 0L

        super.loadUrl(url)
    }


    /**
     * Carga una URL con headers HTTP adicionales.
     * Resetea el estado de scroll antes de cargar.
     *
     * @param url La URL a cargar.
     * @param additionalHttpHeaders Headers HTTP adicionales.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String?>) {
        contentHeight = 0
        maxScrollY = 0
        lastScrollTime = 0L
        super.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * Callback que se ejecuta cuando la vista cambia de tamaño.
     *
     * @param w Nuevo ancho en píxeles.
     * @param h Nueva altura en píxeles.
     * @param oldw Ancho anterior en píxeles.
     * @param oldh Altura anterior en píxeles.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post(NestedWebViewTask(this, 1))
    }

    /**
     * Callback que se ejecuta cuando cambia la visibilidad de la ventana.
     *
     * @param visibility Visibilidad actual de la ventana (VISIBLE, INVISIBLE, GONE).
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * The client is only stored here. It is never registered with the WebView, which keeps the
     * internal clients set in init.
     */
    override fun setWebViewClient(client: WebViewClient) {
        this.clientWebViewClient = client
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        this.clientWebChromeClient = client
    }

    /**
     * This never intercepts on its own. It only forwards ACTION_DOWN to MotionLayout and returns
     * super's result.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (processMotionLayout) {

            if (motionLayout == null) findMotionLayoutParent()

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = ev.y
                    isScrollingDown = false
                    motionLayout?.let { layout ->
                        val copy = MotionEvent.obtain(ev)
                        layout.onTouchEvent(copy)
                        copy.recycle()
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (processMotionLayout) {
            // The first event with no MotionLayout only runs the lookup and then goes to the
            // WebView.
            if (motionLayout == null) {
                findMotionLayoutParent()
                return super.onTouchEvent(ev)
            }

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = ev.y
                    isScrollingDown = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val y = ev.y
                    // A positive dy means the finger is moving down the screen.
                    val dy = y - lastTouchY
                    lastTouchY = y
                    isScrollingDown = dy > 0

                    val isAtTop = scrollY <= 0
                    // While the transition is below 1, every move goes to MotionLayout and is
                    // consumed, so the page does not scroll. After that, only downward drags at
                    // the top are forwarded, and the WebView scrolls as well.
                    val canScrollUp = (motionLayout?.progress ?: 0f) < 1f
                    val shouldDelegateToMotionLayout =
                        (isScrollingDown && isAtTop) || canScrollUp

                    if (shouldDelegateToMotionLayout) {
                        val copy = MotionEvent.obtain(ev)
                        motionLayout?.onTouchEvent(copy)
                        copy.recycle()
                        if (canScrollUp) return true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Up and cancel are always forwarded so MotionLayout can end its drag.
                    val copy = MotionEvent.obtain(ev)
                    motionLayout?.onTouchEvent(copy)
                    copy.recycle()
                }
            }
        }

        // Deja que WebView maneje el scroll interno del contenido
        return super.onTouchEvent(ev)
    }

    /**
     * Llamado cada vez que se hace scroll en el WebView.
     * Implementa throttling y actualiza el progreso de scroll.
     *
     * @param l Scroll X (horizontal).
     * @param t Scroll Y (vertical).
     * @param oldl Scroll X anterior.
     * @param oldt Scroll Y anterior.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // Actualiza el scroll máximo alcanzado
        maxScrollY = maxOf(maxScrollY, t)

        val now = System.currentTimeMillis()
        // At most one progress update every 100 ms, but the end of the page is always recorded.
        if (now - lastScrollTime < throttleIntervalMs && canScrollVertically(1)) return
        lastScrollTime = now

        updateScrollProgress()
    }

    /**
     * Configura un listener para recibir actualizaciones del progreso de scroll.
     *
     * @param listener Listener para cambios de progreso, null para remover.
     */
    fun setScrollProgressListener(listener: ScrollProgressListener?) {
        this.scrollProgressListener = listener
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
