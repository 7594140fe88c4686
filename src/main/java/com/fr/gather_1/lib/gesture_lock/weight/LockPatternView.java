/*
 * Turns touch strokes over a 3 x 3 grid into an ordered list of dots and draws them. onTouchEvent
 * hit-tests every touch point, including batched historical ones, through hitCell. addCell appends
 * each newly reached dot once to pattern, marks it in selected and reports it to the listener.
 * pattern and selected change together: clearPattern resets both along with the display mode, and
 * onDraw reads them to join dots in stroke order and colour the chosen ones. patternToString
 * encodes a finished pattern as digits.
 */
package com.fr.gather_1.lib.gesture_lock.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A 3 x 3 grid of dots that the user joins with one stroke. The stroke is reported to an
 * {@link OnPatternListener} as a list of {@link Cell}s, in the order they were touched.
 */
public class LockPatternView extends View {
    private static final int SIZE = 3;
    /**
     * Only getMinLockPatternSize returns this value; the view itself reports strokes of any
     * length, so the caller must enforce the minimum.
     */
    private static final int MIN_PATTERN_SIZE = 4;

    /**
     * One dot of the grid. There is one instance per dot, so two patterns are equal when they
     * hold the same dots in the same order.
     */
    public static final class Cell {
        /**
         * Filled once by the static block and reached only through of, which keeps one instance
         * per dot; Cell has no equals, so comparisons rely on that.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++)
                for (int column = 0; column < SIZE; column++)
                    CELLS[row][column] = new Cell(row, column);
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * No bounds check: a row or column outside 0..2 throws ArrayIndexOutOfBoundsException, so
         * callers range-check first, as hitCell does.
         */
        static Cell of(int row, int column) {
            return CELLS[row][column];
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * pattern keeps touch order, and selected mirrors it by grid position for constant-time
     * duplicate checks and for drawing.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; moves and up events outside a stroke
     * are ignored.
     */
    private boolean drawing;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width in raw pixels, not scaled for screen density.
        linePaint.setStrokeWidth(8);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Turns a pattern into the string that is stored: one digit per dot, row * 3 + column.
     */
    public static String patternToString(List<Cell> pattern) {
        // A null pattern gives null and an empty one gives "".
        if (pattern == null)
            return null;
        StringBuilder builder = new StringBuilder();
        // For example, dots (0,0), (1,1), (2,2), (2,1) give 0, 4, 8, 7, so the result is "0487".
        for (Cell cell : pattern)
            builder.append(cell.row * SIZE + cell.column);
        return builder.toString();
    }

    public int getMinLockPatternSize() {
        return MIN_PATTERN_SIZE;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // Redraws so lines and selected dots take the new colour.
        invalidate();
    }

    public void disableInput() {
        // Later touches are refused, and a stroke already in progress stops receiving events
        // without being cleared.
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected)
            Arrays.fill(row, false);
        // Also returns the view to the normal colour, so a pattern shown as wrong loses that
        // colour when cleared.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellWidth() {
        // For example, width 330 with left and right padding of 15 each gives 100 px per column.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        // With left padding 15 and cells 100 px wide, column 1 centres at 15 + 150 = 165.
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot under the point, when the point is within a third of a cell from its centre. */
    private Cell hitCell(float x, float y) {
        float width = cellWidth();
        float height = cellHeight();
        // Before layout the sizes are zero, so no dot can be hit.
        if (width <= 0 || height <= 0)
            return null;
        // The cast truncates toward zero, so a point 10 px left of the padding gives -0.1 and maps
        // to column 0; the distance check below then rejects it, since it lies 75 px from centre
        // 65.
        int column = (int) ((x - getPaddingLeft()) / width);
        int row = (int) ((y - getPaddingTop()) / height);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE)
            return null;
        // With 100 x 120 cells the hit radius is 33.3 px, so a touch 40 px from a centre misses,
        // and moving between dots adds nothing.
        float radius = Math.min(width, height) / 3f;
        if (Math.hypot(x - centerX(column), y - centerY(row)) > radius)
            return null;
        return Cell.of(row, column);
    }

    private void addCell(Cell cell) {
        // Misses (null) and dots already in the stroke are skipped, so each dot appears at most
        // once.
        if (cell == null || selected[cell.row][cell.column])
            return;
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null)
            listener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so the view does not take the gesture while input is off.
        if (!inputEnabled || !isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke drops the previous pattern and any Wrong colouring before the start
                // callback runs.
                clearPattern();
                drawing = true;
                if (listener != null)
                    listener.onPatternStart();
                // The down point may miss every dot; the stroke still begins and can pick up dots
                // while moving.
                addCell(hitCell(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Tests the intermediate points batched into this event, so a fast move does
                    // not skip a dot it passed over.
                    for (int i = 0; i < event.getHistorySize(); i++)
                        addCell(hitCell(event.getHistoricalX(i), event.getHistoricalY(i)));
                    addCell(hitCell(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    // A stroke that reached no dot reports cleared, never detected.
                    if (pattern.isEmpty()) {
                        if (listener != null)
                            listener.onPatternCleared();
                    } else if (listener != null) {
                        // onPatternDetected gets its own modifiable copy of the finished stroke.
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Clears and reports cleared even when no stroke was active.
                drawing = false;
                clearPattern();
                if (listener != null)
                    listener.onPatternCleared();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One colour serves both the lines and the selected dots, chosen by the display mode.
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x42, 0xA5, 0xF5);
        linePaint.setColor(color);
        // The dot radius is a sixth of the smaller cell side, half the hit radius.
        float radius = Math.min(cellWidth(), cellHeight()) / 6f;
        // Lines join consecutive dots in touch order and are drawn before the dots, so the dots
        // cover the line ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                // Unselected dots are drawn white.
                dotPaint.setColor(selected[row][column] ? color : Color.WHITE);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }
}
