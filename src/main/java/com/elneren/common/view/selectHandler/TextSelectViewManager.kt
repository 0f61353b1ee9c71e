/*
 * Draws and edits a text selection over a TextView: two draggable handles and a highlight
 * background live in container, and a copy menu lives in root. startSelection attaches the
 * TextView and range, places the overlay and notifies the listener with true; refreshSelection
 * also shows the handles, while clearSelection hides everything and notifies false. Handle drags
 * and outside drags through updateSelectionOnDrag both rewrite selectionStart and selectionEnd,
 * swapping roles when one edge passes the other. Offsets come from the TextView's Layout, and
 * positions move between TextView, container and root coordinates through their window locations.
 */
package com.elneren.common.view.selectHandler

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Magnifier
import android.widget.TextView
import com.elneren.common.view.R
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import kotlin.math.abs

class TextSelectViewManager(
    context: Context,
    private val container: ViewGroup, // for background and handle
    private val root: ViewGroup, // for menu
) {
    /**
     * Sizes in pixels; positionHandle centers handles on x using the width, and updateSelection
     * uses the height so the start handle ends at its line's bottom.
     */
    private val handleHeight = ViewUtils.dpToPx(context, 40f)
    private val handleWidth = ViewUtils.dpToPx(context, 16f)
    private val background = TextSelectBackground(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val menu = TextSelectMenu(context)
    /**
     * Raw screen coordinates of the last ACTION_DOWN on either handle, shared by both handles'
     * listeners; move distances are measured from them.
     */
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f
    /**
     * Offsets into the TextView's text, -1 until startSelection sets them; both drag paths keep
     * start below end when they begin that way.
     */
    private var selectionStart = -1
    private var selectionEnd = -1
    /**
     * Which edge updateSelectionOnDrag is moving; NONE lets the next point grow whichever side it
     * falls outside of.
     */
    private var handleState = TextSelectHandleView.HandleType.NONE
    private var textView: TextView? = null
    private var selectStateListener: (Boolean) -> Unit = {}
    /**
     * Stays null below Android 10, since only startSelection builds it and only there.
     */
    private var magnifier: Magnifier? = null

    /**
     * A var because swapHandles exchanges the references, so startHandle always names the handle
     * at selectionStart.
     */
    private var startHandle: TextSelectHandleView = TextSelectHandleView(context).apply {
        handleType = TextSelectHandleView.HandleType.START
        layoutParams = FrameLayout.LayoutParams(handleWidth, handleHeight)
        visibility = View.GONE
    }

    private var endHandle: TextSelectHandleView = TextSelectHandleView(context).apply {
        handleType = TextSelectHandleView.HandleType.END
        layoutParams = FrameLayout.LayoutParams(handleWidth, handleHeight)
        visibility = View.GONE
    }

    fun getContainer() = container

    fun getRoot() = root

    fun setSelectStateListener(listener: (Boolean) -> Unit) {
        this.selectStateListener = listener
    }

    /**
     * Takes a point in the TextView's own coordinates, maps it to an offset and moves the edge
     * named by handleState, hiding handles and menu while the drag runs.
     */
    fun updateSelectionOnDrag(x: Float, y: Float) {
        hideHandles()
        val newOffset = getOffsetForPoint(x, y)
        if (newOffset == -1 || !hasTextView()) return
        when (handleState) {
            TextSelectHandleView.HandleType.START -> {
                if (newOffset < selectionEnd) {
                    selectionStart = newOffset
                    // At one character the direction is dropped, so the next point may grow the
                    // range either way.
                    if (selectionEnd - selectionStart == 1) {
                        handleState = TextSelectHandleView.HandleType.NONE
                    }
                } else if (newOffset > selectionEnd) {
                    // The start edge crossed the end: the old end becomes the start and the drag
                    // continues as the end edge.
                    selectionStart = selectionEnd
                    selectionEnd = newOffset
                    handleState = TextSelectHandleView.HandleType.END
                }
            }
            TextSelectHandleView.HandleType.END -> {
                if (newOffset > selectionStart) {
                    selectionEnd = newOffset
                    if (selectionEnd - selectionStart == 1) {
                        handleState = TextSelectHandleView.HandleType.NONE
                    }
                } else if (newOffset < selectionStart) {
                    selectionEnd = selectionStart
                    selectionStart = newOffset
                    handleState = TextSelectHandleView.HandleType.START
                }
            }
            // Example: range 5..6 in NONE, a point at offset 9 gives 5..9 and END; a later point
            // at 3 is below start 5, giving 3..5 and START.
            TextSelectHandleView.HandleType.NONE -> {
                if (newOffset > selectionEnd) {
                    selectionEnd = newOffset
                    handleState = TextSelectHandleView.HandleType.END
                } else if (newOffset < selectionStart) {
                    selectionStart = newOffset
                    handleState = TextSelectHandleView.HandleType.START
                }
            }
        }
        // Only the background is redrawn here; the handles stay hidden until refreshSelection
        // shows and places them.
        hideMenu()
        updateMagnifier(x, y)
        background.setSelection(selectionStart, selectionEnd, textView!!)
        background.invalidate()
    }

    /**
     * Places handles and background but does not make the handles visible.
     */
    fun startSelection(textView: TextView, start: Int, end: Int) {
        this.selectionStart = start
        this.selectionEnd = end
        val previousTextView = this.textView
        this.textView = textView
        // Built on Android 10 and later only. Later calls reuse it, unless they pass a
        // different TextView, which gets a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (magnifier == null || previousTextView !== textView)) {
            magnifier?.dismiss()
            magnifier = Magnifier.Builder(textView)
                .setCornerRadius(20f)
                .setSize(ViewUtils.dpToPx(textView.context, 120f), ViewUtils.dpToPx(textView.context, 60f))
                .build()
        }
        selectStateListener.invoke(true)
        updateSelection()
        updateMenuPosition()
    }

    fun clearSelection() {
        selectStateListener.invoke(false)
        background.visibility = View.INVISIBLE
        hideMenu()
        hideHandles()
        dismissMagnifier()
    }

    /**
     * Draws the highlight and puts the start handle at the start offset and the end handle at the
     * end offset, in TextView coordinates passed to positionHandle.
     */
    private fun updateSelection() {
        if (!hasTextView()) return
        textView!!.let {
            background.setSelection(selectionStart, selectionEnd, it)
            val startLine = it.layout.getLineForOffset(selectionStart)
            val startX = it.layout.getPrimaryHorizontal(selectionStart)
            // The start handle's top sits one handle height above its line's bottom, so it rises
            // from that bottom; the end handle hangs down from its line's top.
            val end = it.layout.getLineBottom(startLine) - handleHeight.toFloat()
            positionHandle(startHandle, startX, end)
            val endLine = it.layout.getLineForOffset(selectionEnd)
            val endX = it.layout.getPrimaryHorizontal(selectionEnd)
            val endY = it.layout.getLineTop(endLine).toFloat()
            positionHandle(endHandle, endX, endY)
        }
        showBackground()
    }

    fun refreshSelection() {
        updateSelection()
        showHandles()
        dismissMagnifier()
        updateMenuPosition()
    }

    fun hideMenu() {
        this.menu.visibility = View.GONE
    }

    /**
     * Computes two horizontal centers plus the top of the first line and bottom of the last line,
     * all in root coordinates, for the menu to choose from.
     */
    fun updateMenuPosition() {
        if (!hasTextView()) return
        val layout = textView!!.layout
        val startLine = layout.getLineForOffset(selectionStart)
        val endLine = layout.getLineForOffset(selectionEnd)
        val startPrimaryX = layout.getPrimaryHorizontal(selectionStart)
        val startX = if (startLine == endLine) {
            startPrimaryX
        } else {
            layout.getLineLeft(endLine)
        }
        // end of the selected part of the first line
        val firstLineEndX = if (startLine == endLine && !(layout.getPrimaryHorizontal(selectionEnd) < startPrimaryX)) {
            layout.getPrimaryHorizontal(selectionEnd)
        } else {
            layout.getLineRight(startLine)
        }
        // On one line this equals firstLineEndX, so both centers match; across lines it is the
        // end's x, making centerX2 the middle of the last line's selected part.
        val startX1 = if (startLine == endLine) {
            firstLineEndX
        } else {
            layout.getPrimaryHorizontal(selectionEnd)
        }
        val textViewLocation = IntArray(2)
        textView!!.getLocationInWindow(textViewLocation)
        val rootViewLocation = IntArray(2)
        root.getLocationInWindow(rootViewLocation)
        // Example: TextView at window x 100, root at 20, start x 30, first-line end x 130 gives 80
        // + 80 = 160.
        val centerX = textViewLocation[0] - rootViewLocation[0] + (startPrimaryX + firstLineEndX) / 2
        val centerX2 = textViewLocation[0] - rootViewLocation[0] + (startX + startX1) / 2
        val top = textViewLocation[1] - rootViewLocation[1] + layout.getLineTop(startLine).toFloat()
        val bottom =
            textViewLocation[1] - rootViewLocation[1] + layout.getLineBottom(endLine).toFloat()
        menu.setPosition(centerX, centerX2, top, bottom)
    }

    /**
     * Maps a point in the TextView's coordinates to a text offset by removing padding and adding
     * scroll before asking the Layout; -1 only without a TextView.
     */
    private fun getOffsetForPoint(x: Float, y: Float): Int {
        if (!hasTextView()) return -1
        val dx = (x - textView!!.totalPaddingLeft)
        val dy = (y - textView!!.totalPaddingTop)
        val scrollX = (dx + textView!!.scrollX)
        val scrollY = (dy + textView!!.scrollY)
        val layout = textView!!.layout
        val y2 = layout.getLineForVertical(scrollY.toInt())
        // A point right of the line's text snaps to the line end; otherwise the nearest offset on
        // that line is used.
        var offset = layout.getLineEnd(y2)
        if (layout.getLineRight(y2) > scrollX) {
            offset = layout.getOffsetForHorizontal(y2, scrollX)
        }
        return offset
    }

    /**
     * Builds the single menu item, which copies the selected range, shows a toast and clears the
     * selection.
     */
    private fun setupMenu() {
        val visibleRect = Rect()
        root.getGlobalVisibleRect(visibleRect)
        // Shrinks the root's on-screen rectangle by 6dp on each side before handing it to the
        // menu.
        visibleRect.left += ViewUtils.dpToPx(menu.context, 6f)
        visibleRect.right -= ViewUtils.dpToPx(menu.context, 6f)
        menu.visibility = View.GONE
        menu.setVisibleRect(visibleRect)
        menu.setMenuItems(
            listOf(
                TextSelectMenu.MenuItem(
                    title = "复制",
                    icon = R.drawable.common_copy_line_24x24,
                    onClick = { _ ->
                        val context = menu.context
                        val text = textView?.text
                        val selectedText = text?.subSequence(selectionStart, selectionEnd)
                        copyToClipboard(context, selectedText)
                        ToastUtils.show(menu.context.getString(R.string.text_copied))
                        clearSelection()
                    }
                )
            )
        )
    }

    private fun hideHandles() {
        startHandle.visibility = View.GONE
        endHandle.visibility = View.GONE
    }

    private fun showHandles() {
        startHandle.visibility = View.VISIBLE
        endHandle.visibility = View.VISIBLE
    }

    /**
     * Both handles share one callback because onHandleMove picks behavior from the handle's
     * current type, which swapHandles can change.
     */
    private fun setupListeners() {
        setupDragListener(startHandle) { view, x, y ->
            onHandleMove(view, x, y)
        }
        setupDragListener(endHandle) { view, x, y ->
            onHandleMove(view, x, y)
        }
    }

    /**
     * Moves the dragged edge; an offset equal to the opposite edge is ignored, so the range never
     * drops below one character.
     */
    private fun onHandleMove(view: View, x: Float, y: Float) {
        val newOffset = getOffsetForPoint(x, y)
        if (newOffset == -1 || view !is TextSelectHandleView) return
        HBLog.info("move select current ${view.handleType.name}")
        when (view.handleType) {
            TextSelectHandleView.HandleType.START -> {
                if (newOffset < selectionEnd) {
                    selectionStart = newOffset
                    updateSelection()
                } else if (newOffset > selectionEnd) {
                    swapHandles()
                    selectionStart = selectionEnd
                    selectionEnd = newOffset
                    updateSelection()
                }
            }
            TextSelectHandleView.HandleType.END -> {
                if (newOffset > selectionStart) {
                    selectionEnd = newOffset
                    updateSelection()
                } else if (newOffset < selectionStart) {
                    swapHandles()
                    selectionEnd = selectionStart
                    selectionStart = newOffset
                    updateSelection()
                }
            }
            else -> {
                // No-op
            }
        }
    }

    /**
     * Turns touches on a handle into drag points in TextView coordinates; the down-time handle
     * position lives in this closure, one copy per handle.
     */
    private fun setupDragListener(handle: TextSelectHandleView, onDrag: (View, x: Float, y: Float) -> Unit) {
        var handleDownRawX = 0f
        var handleDownRawY = 0f
        handle.setOnTouchListener { v, event ->
            if (!hasTextView()) return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    hideMenu()
                    touchDownRawX = event.rawX
                    touchDownRawY = event.rawY
                    handleDownRawX = handle.x
                    handleDownRawY = handle.y
                    val location = IntArray(2)
                    textView!!.getLocationOnScreen(location)
                    // Point under the handle's center, shifted by the TextView's screen x and, for
                    // y, by its top.
                    val x = handleDownRawX + handleWidth / 2 - location[0]
                    val y = handleDownRawY + handleHeight / 2
                    updateMagnifier(x, (y - textView!!.top))
                    // Stops ancestors from taking over the gesture, such as a scrolling parent.
                    handle.parent.requestDisallowInterceptTouchEvent(true)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - touchDownRawX
                    val dy = event.rawY - touchDownRawY
                    // Nothing moves until the finger leaves the slop in either axis; as the
                    // distance is measured from the down point, later moves keep passing.
                    if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                        val x = handleDownRawX + dx
                        val y = handleDownRawY + dy
                        val location = IntArray(2)
                        textView!!.getLocationOnScreen(location)
                        val dragX = (x + handleWidth / 2 - location[0])
                        val dragY = y + handleHeight / 2
                        updateMagnifier(dragX, (dragY - textView!!.top))
                        onDrag.invoke(v, dragX, (dragY - textView!!.top))
                    }
                    true
                }

                // The menu is placed again only when the finger lifts, since ACTION_DOWN hid it.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dismissMagnifier()
                    updateMenuPosition()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Converts a TextView-local point to container coordinates; example: TextView at window x 50,
     * container at 10, x 100 gives 140, then half the handle width is removed to center it.
     */
    private fun positionHandle(handle: TextSelectHandleView, x: Float, y: Float) {
        val viewLocation = IntArray(2)
        textView?.getLocationInWindow(viewLocation)
        val rootViewLocation = IntArray(2)
        container.getLocationInWindow(rootViewLocation)
        val pos = x + (viewLocation[0] - rootViewLocation[0])
        val posY = y + (viewLocation[1] - rootViewLocation[1])
        handle.x = pos - handleWidth / 2
        handle.y = posY
    }

    private fun copyToClipboard(context: Context, text: CharSequence?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text))
    }

    private fun hasTextView(): Boolean {
        return textView != null
    }

    /**
     * Exchanges types and references together, so startHandle again names the handle at
     * selectionStart and its drawing is refreshed.
     */
    private fun swapHandles() {
        startHandle.handleType = TextSelectHandleView.HandleType.END
        endHandle.handleType = TextSelectHandleView.HandleType.START
        val temp = endHandle
        endHandle = startHandle
        startHandle = temp
        startHandle.invalidate()
        endHandle.invalidate()
    }

    private fun showBackground() {
        background.visibility = View.VISIBLE
        background.invalidate()
    }

    /**
     * Shows the magnifier only while y lies strictly inside the TextView's height; points above or
     * below dismiss it.
     */
    private fun updateMagnifier(x: Float, y: Float) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && magnifier != null &&
            y > 0 && y < (textView?.height ?: 0)
        ) {
            magnifier?.show(x, y)
        } else {
            dismissMagnifier()
        }
    }

    fun dismissMagnifier() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            magnifier?.dismiss()
        }
    }

    /**
     * Declared after every property, so handles, background and menu already exist; handles and
     * background go into container, the menu into root with wrap-content size.
     */
    init {
        container.addView(startHandle)
        container.addView(endHandle)
        container.addView(background)
        root.addView(
            menu,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        container.requestDisallowInterceptTouchEvent(true)
        setupMenu()
        setupListeners()
    }
}
