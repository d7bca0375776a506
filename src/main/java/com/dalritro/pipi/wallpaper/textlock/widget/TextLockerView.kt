/*
 * A square ViewGroup that draws a grid of cells and turns touches into cell selections, routed by
 * curMode. In the two pattern modes a finger drag builds an ordered list of hit cells, which goes
 * to PatternHelper on release. In INPUT_TEXT mode a tap selects one cell and opens a dialog whose
 * first character becomes that cell's text. Selection state lives in both hitIndexList and each
 * cell's isHit flag, and clearHitCells resets them together. cells exists only after the first
 * dispatchDraw, and results reach callers only through the state-change listener.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.textlock.R
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerCellTextView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerHitCellView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerLinkedLineView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerNormalCellView
import com.dalritro.pipi.wallpaper.textlock.dialog.EditText4LockDialog
import com.dalritro.pipi.wallpaper.textlock.utils.CellFactory
import com.dalritro.pipi.wallpaper.textlock.utils.PatternHelper
import unnamed.CellStyle
import unnamed.CircleTarget
import unnamed.DialogHelper
import unnamed.LinkedLineView
import unnamed.LockViewRenderer
import unnamed.LockViewRenderer2
import unnamed.LockerDefaults
import kotlin.math.abs

open class TextLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * When true, a pattern release that hit any cell disables input for freezeDuration and then
     * clears the pattern; init sets it from the attribute, which defaults to true.
     */
    var enableAutoClean = false
    var enableHapticFeedback = false
    /**
     * When false, a drag from one cell to another may also select the cell whose id is halfway
     * between them; init sets it from the attribute, which defaults to false.
     */
    var enableSkip = true

    // 自定义获取cell render的接口
    var normalCellView: LockViewRenderer2? = null
    var hitCellView: LockViewRenderer? = null
    var cellTextView: LockViewRenderer? = null
    var linkedLineView: LinkedLineView? = null

    /**
     * The code indexes this list by cell id, both when adding a middle cell and when setting text,
     * so each cell's id is used as its position.
     */
    private lateinit var cells: List<CircleTarget>
    /**
     * Ids of the selected cells in the order they were hit; duplicates are avoided because only
     * cells not yet hit are added.
     */
    private val hitIndexList: MutableList<Int> by lazy { mutableListOf<Int>() }
    private var textLockStyle = TextLockStyle.NORMAL.code
    private var hitIndexCount = 0
    /**
     * Delay in milliseconds; init runs after this initializer, so the attribute value, default
     * 1000, replaces the 500.
     */
    var freezeDuration = 500

    /**
     * Last move position, passed to the line renderer; set back to zero on release.
     */
    private var touchX = 0f
    private var touchY = 0f

    /** 锁屏显示模式 */
    var curMode = LockViewMode.INPUT_TEXT
        private set
    private var patternHelper = PatternHelper()
    /** 失败状态标识, 显示错误颜色 */
    private var showError = false

    /** 延迟回调, 用以解除冻结状态 */
    private val unfreezeCallback = Runnable {
        isEnabled = true
        clearErrorState()
    }
    /** 回调: 状态变化 */
    private var lockViewStateChangeListener: ((LockViewState) -> (Unit)) = {}

    init {
        readStyleAttributes(context, attrs, defStyleAttr)
        resetIndexList()
    }

    /**
     * Drops a pending unfreeze so the runnable does not act on the view after it leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(unfreezeCallback)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // the spec of the smaller side, by size (a spec's mode bits would decide the compare); an unspecified side bounds nothing
        fun bound(spec: Int) = if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(spec)
        val size = if (bound(widthMeasureSpec) <= bound(heightMeasureSpec)) widthMeasureSpec else heightMeasureSpec
        // Passing the same spec for both sides makes the default measurement square, e.g. width
        // exactly 1080 and height at most 1920 give 1080 by 1080.
        super.onMeasure(size, size)
    }

    /**
     * There are no child views to place; all content is painted in dispatchDraw.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While frozen (disabled) the event skips all cell handling.
        if (!isEnabled) return super.onTouchEvent(event)

        val consumed: Boolean = when (curMode) {
            LockViewMode.DRAW_LINE -> handlePatternTouch(event)
            LockViewMode.UNLOCK    -> handlePatternTouch(event)
            LockViewMode.INPUT_TEXT -> handleInputTextTouch(event)
            LockViewMode.CLOSE -> false
        }
        invalidate()
        return if (consumed) true else super.onTouchEvent(event)
    }


    /** 绘图分发 */
    override fun dispatchDraw(canvas: Canvas) {
        // Cells are built on the first draw because only then are width and height known.
        ensureCells()
        drawLinkedLines(canvas)
        drawCells(canvas)
        drawCellText(canvas)
        super.dispatchDraw(canvas)
    }

    /** 设置回调 */
    fun setLockViewStateChangeListener(l: ((LockViewState) -> (Unit))) {
        this.lockViewStateChangeListener = l
    }

    /** 设置错误状态并重绘 */
    fun updateErrorState(error: Boolean) {
        showError = error
        invalidate()
    }

    /** 切换锁屏显示模式 */
    fun changeMode(mode: LockViewMode) {
        // A mode change discards the current selection and any progress held by patternHelper.
        curMode = mode
        clearHitCells()
        patternHelper.reset()
        invalidate()
    }

    /** 应用格子文字 */
    fun applyCellTexts() {
        // Texts are copied by position; any exception, such as cells not being built before the
        // first draw, is caught and printed, and no redraw is then requested.
        try {
            val cellTexts = CellFactory.textList
            for (index in 0 until cellTexts.size) {
                cells[index].text = cellTexts[index]
            }
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 清除错误状态 */
    fun clearErrorState() {
        clearHitCells()
        showError = false
        invalidate()
    }

    private fun ensureCells() {
        // Cells are built once, so a later size change does not rebuild them.
        if (this::cells.isInitialized.not()) {
            cells =
                CellFactory.createCells(width, height, paddingLeft, paddingRight, paddingTop, paddingBottom)
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.PatternLockerView,
                defStyleAttr,
                0
            )
        val normalColor =
            typedArray.getColor(R.styleable.PatternLockerView_plv_color, LockerDefaults.getNormalColor())
        val hitColor =
            typedArray.getColor(R.styleable.PatternLockerView_plv_hitColor, LockerDefaults.getHitColor())
        val errorColor =
            typedArray.getColor(R.styleable.PatternLockerView_plv_errorColor, LockerDefaults.getErrorColor())
        val fillColor =
            typedArray.getColor(R.styleable.PatternLockerView_plv_fillColor, LockerDefaults.getFillColor())

        val lineWidth = typedArray.getDimension(
            R.styleable.PatternLockerView_plv_lineWidth, LockerDefaults.getLineWidth(resources)
        )

        // The fallback here is 1000 ms.
        freezeDuration =
            typedArray.getInteger(R.styleable.PatternLockerView_plv_freezeDuration, 1000)

        enableAutoClean = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableAutoClean, true)
        enableHapticFeedback = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableHapticFeedback, false)
        enableSkip = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableSkip, false)

        // Stored as an int code and handed unchanged to every renderer.
        textLockStyle = typedArray.getInt(R.styleable.PatternLockerView_plv_textLockStyle, TextLockStyle.NORMAL.code)

        // The typed array must be recycled after reading; the renderers below need only the values
        // already read.
        typedArray.recycle()

        // All four default renderers share one style, so each draws with the same colours and line
        // width; the public renderer fields may replace them later.
        val cellStyle = CellStyle(normalColor, fillColor, hitColor, errorColor, lineWidth)
        normalCellView = DefaultLockerNormalCellView(cellStyle)
        hitCellView = DefaultLockerHitCellView(cellStyle)
        cellTextView = DefaultLockerCellTextView(cellStyle)
        linkedLineView = DefaultLockerLinkedLineView(cellStyle)
    }

    private fun drawLinkedLines(canvas: Canvas) {
        // The connecting line is drawn only once at least one cell is selected.
        if (hitIndexList.isNotEmpty()) {
            linkedLineView?.draw(canvas, hitIndexList, cells, touchX, touchY, showError, curMode, textLockStyle)
        }
    }

    private fun drawCells(canvas: Canvas) {
        cells.forEach { cell ->
            when {
                // A hit cell uses the hit renderer; if that renderer is null, it falls through to
                // the normal one.
                cell.isHit && hitCellView != null -> {
                    hitCellView!!.draw(canvas, cell, showError, curMode, textLockStyle)
                }
                normalCellView != null -> {
                    normalCellView!!.draw(canvas, cell, curMode, textLockStyle)
                }
            }
        }
    }

    private fun drawCellText(canvas: Canvas) {
        cells.forEach { cell ->
            cellTextView?.draw(canvas, cell, showError, curMode, textLockStyle)
        }
    }

    /** 处理有关解锁界面的Touch事件 */
    private fun handlePatternTouch(event: MotionEvent): Boolean {
        // Actions other than down, move and up, such as cancel, are not handled and go to the
        // default handling.
        val handled = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handleDownForPattern(event); true
            }
            MotionEvent.ACTION_MOVE -> {
                handleActionMove(event); true
            }
            MotionEvent.ACTION_UP -> {
                handleActionUp(event); true
            }
            else -> {
                false
            }
        }

        // move the line end with pointer
        invalidate()

        return if (handled) true else super.onTouchEvent(event)
    }

    /** 处理输入文字模式下的Touch事件 */
    private fun handleInputTextTouch(event: MotionEvent): Boolean {
        // Move does nothing in this mode; only down selects and up acts.
        val handled = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handleDownWithReset(event)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                handleNoOpTouch(event)
                true
            }
            MotionEvent.ACTION_UP -> {
                handleActionUp4InputText(event)
                true
            }
            else -> false
        }
        return handled
    }

    private fun resetIndexList() {
        hitIndexList.clear()
    }

    private fun clearHitCells() {
        // When the list is empty nothing is reset, including the isHit flags.
        if (hitIndexList.isNotEmpty()) {
            resetIndexList()
            hitIndexCount = 0
            cells.forEach { it.isHit = false }
        }
    }
    
    private fun performHapticIfEnabled() {
        if (enableHapticFeedback) {
            // These flags make the view vibrate even when haptics are turned off for the view or
            // in the system settings.
            performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    }
    
    /** 
     * 选中手指所指的圆(将圆改变颜色)
     */
    private fun selectCellsAt(event: MotionEvent) {
        // Each cell not yet hit that contains the touch point is selected and appended in order.
        cells.forEach { cell ->
            if (cell.isHit.not() && cell.contains(event.x, event.y)) {
                // 未启用跳过时，若与上一个格子之间隔着一个未选中的中间格子，则自动选中该中间格子
                if (!enableSkip && hitIndexList.isNotEmpty()) {
                    val lastCell = cells[hitIndexList.last()]
                    // E.g. last id 0 and new id 8 give middle id 4, which is selected first when
                    // it is not already listed and both the x and y differences are even.
                    val theOtherHitCellId = (lastCell.id + cell.id) / 2
                    if (!hitIndexList.contains(theOtherHitCellId)
                        && abs(lastCell.x - cell.x) % 2 == 0
                        && abs(lastCell.y - cell.y) % 2 == 0) {
                        cells[theOtherHitCellId].isHit = true
                        hitIndexList.add(theOtherHitCellId)
                    }
                }
                cell.isHit = true
                hitIndexList.add(cell.id)
                // Vibrates once per directly touched cell, not for an added middle cell.
                performHapticIfEnabled()
            }
        }
    }

    /**
     * A new press always starts a fresh pattern.
     */
    private fun handleDownForPattern(event: MotionEvent) {
        clearHitCells()
        selectCellsAt(event)
    }

    private fun handleActionMove(event: MotionEvent) {
        selectCellsAt(event)

        touchX = event.x
        touchY = event.y

        if (hitIndexCount != hitIndexList.size) {
            hitIndexCount = hitIndexList.size
        }
    }

    private fun handleActionUp(event: MotionEvent) {
        // Selects a cell under the release point that a move may not have reached.
        selectCellsAt(event)

        touchX = 0f
        touchY = 0f

        when (curMode) {
            LockViewMode.DRAW_LINE -> {
                // After a confirmed second drawing the view switches to text input; a mismatch
                // shows the error colour. Every state is passed on to the listener.
                patternHelper.validateForSetting(hitIndexList) {
                    if (it == LockViewState.FINISH_DRAW_LINE_FOR_SECOND) {
                        curMode = LockViewMode.INPUT_TEXT
                    } else if (it == LockViewState.ERROR_DRAW_LINE_FOR_SECOND) {
                        updateErrorState(true)
                    }
                    lockViewStateChangeListener(it)
                }
            }
            LockViewMode.UNLOCK -> {
                patternHelper.validateForChecking(hitIndexList) {
                    if (it == LockViewState.ERROR_UNLOCK) {
                        updateErrorState(true)
                    }
                    lockViewStateChangeListener(it)
                }
            }
            else -> {
            }
        }

        // Freezes only when something was drawn; without auto clean the hits stay visible until
        // the next press.
        if (enableAutoClean && hitIndexList.size > 0) {
            // disable input within freezeDuration
            freezeInput()
        }
    }

    private fun freezeInput() {
        isEnabled = false
        // Touches are ignored until the callback re-enables the view and clears the hits.
        postDelayed(unfreezeCallback, freezeDuration.toLong())
    }

    private fun handleNoOpTouch(@Suppress("UNUSED_PARAMETER") event: MotionEvent) {

    }

    private fun handleDownWithReset(event: MotionEvent) {
        // The selection is cleared first, so no middle cell can be added and only cells under the
        // finger are selected.
        clearHitCells()

        selectCellsAt(event)
    }

    private fun applyInputText(text: String) {
        // Empty input changes nothing, and the selection stays.
        if (TextUtils.isEmpty(text)) return
        var inputText = text
        // Only the first character is kept, e.g. "ab" becomes "a".
        if (inputText.length > 1) {
            inputText = inputText.substring(0, 1)
        }

        if (hitIndexList.size > 0) {
            // The first selected cell receives the text, stored both in CellFactory and on the
            // cell itself.
            val id = hitIndexList[0]
            CellFactory.setText(id, inputText)
            cells[id].text = inputText

            clearHitCells()
            invalidate()
            lockViewStateChangeListener(LockViewState.CELL_TEXT_CHANGE)
        }
    }

    private fun handleActionUp4InputText(@Suppress("UNUSED_PARAMETER") event: MotionEvent) {
        // A release with no selected cell opens nothing; otherwise the listener hears
        // CLICK_TEXT_CELL before a cancelable dialog is shown whose result goes to applyInputText.
        if (hitIndexList.isNotEmpty()) {
            lockViewStateChangeListener(LockViewState.CLICK_TEXT_CELL)
            DialogHelper.Builder(context)
                    .setCancelable(true)
                    .setView(EditText4LockDialog(context, ::applyInputText))
                    .show()
        }
    }

}
