package com.obvotor.socialcard.smartcard.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.obvotor.R;

import app.core.Styleables;
import app.navigation.DimensionUtils;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * The range value types can be one of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 *
 * @param <T> The Number type of the range values. One of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Default range is 0 to 100. It is used when no attributes are given or when a bound attribute
     * is absent.
     */
    public static final Integer defaultMinValue = 0;

    public static final Integer defaultMaxValue = 100;

    static {
        Color.argb(0xFF, 0x33, 0xb5, 0xe5);
    }

    /**
     * numberType follows absoluteMinValue's class and sets the class of every selected value
     * returned.
     */
    public T absoluteMinValue, absoluteMaxValue;
    public NumberType numberType;
    public double absoluteMinDouble, absoluteMaxDouble;
    public int activePointerId = 255;
    public boolean notifyWhileDragging = false;
    public OnRangeSeekBarChangeListener<T> listener;
    /**
     * Top edge of the thumb bitmaps. The bar is centred thumbHalfHeight below it, and the labels
     * are drawn above it.
     */
    public int barY;

    public int textSize;
    public int textPadding;
    public boolean singleThumb;

    public float padding;

    public enum Thumb {
        MIN, MAX
    }

    public Thumb pressedThumb = null;

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Field initializers run after super(context), so getResources() is already usable here.
     */
    public final Bitmap thumbNormal = BitmapFactory.decodeResource(getResources(),
            R.drawable.seekbar_thumb_normal);
    public final Bitmap thumbPressed = BitmapFactory.decodeResource(getResources(),
            R.drawable.seekbar_thumb_pressed);
    public final Bitmap thumbDisabled = BitmapFactory.decodeResource(getResources(),
            R.drawable.seekbar_thumb_disabled);

    /**
     * These are derived from thumbNormal and must stay declared after it, because initializers run
     * in textual order.
     */
    public final float thumbWidth = thumbNormal.getWidth();
    public final float thumbHalfWidth = 0.5f * thumbWidth;
    public final float thumbHalfHeight = 0.5f * thumbNormal.getHeight();
    public float leftBound;

    public float touchDownX;

    /**
     * The selection is stored in [0, 1] with normalizedMin <= normalizedMax. The private setters
     * keep this true.
     */
    public double normalizedMin = 0;
    public double normalizedMax = 1;
    public boolean isDragging;

    public RangeSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Without attrs the range is Integer 0..100. With attrs, index 1 is the minimum, index 0 the
     * maximum and index 2 singleThumb.
     */
    public final void init(Context context, AttributeSet attrs) {

        if (attrs == null) {
            setRangeToDefaultValues();
        } else {

            TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, Styleables.RangeSeekBar, 0, 0);

            T absoluteMinValuePrim = null;
            T absoluteMaxValuePrim = null;

            // Each bound comes back as a Float or an Integer depending on the attribute's type,
            // whatever T is. A Float minimum makes every selected value a Float.
            absoluteMinValuePrim = (T) readAttributeValue(attributeArray, 1, defaultMinValue);
            absoluteMaxValuePrim = (T) readAttributeValue(attributeArray, 0, defaultMaxValue);
            setRangeValues(absoluteMinValuePrim, absoluteMaxValuePrim);
            singleThumb = attributeArray.getBoolean(2, false);
            attributeArray.recycle();
        }

        updateRangeCache();
        padding = DimensionUtils.dpToPx(context, 8);
        textSize = DimensionUtils.dpToPx(context, 14);
        textPadding = DimensionUtils.dpToPx(context, 8);
        // barY is 14dp + 8dp + 8dp = 30dp, converted to pixels.
        barY = textSize + DimensionUtils.dpToPx(context, 8) + textPadding;
        float borderWidth = DimensionUtils.dpToPx(context, 2);
        // getWidth() is still 0 here, so left and right are provisional; onDraw resets them on
        // every frame. Vertically, the rect is a 2dp strip centred on the thumbs' middle.
        rect = new RectF(leftBound, barY + thumbHalfHeight - borderWidth / 2, getWidth() - leftBound, barY + thumbHalfHeight + borderWidth / 2);

        // make RangeSeekBar focusable
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Used in ACTION_MOVE to decide when a drag begins.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public RectF rect;

    /**
     * valueType is the attribute index. An absent attribute gives the boxed default Integer.
     */
    public final T readAttributeValue(TypedArray attributeArray, int valueType, int defaultValue) {
        TypedValue tv = attributeArray.peekValue(valueType);
        if (tv == null) {
            return (T) Integer.valueOf(defaultValue);
        } else {
            boolean useFloat = (tv.type == TypedValue.TYPE_FLOAT);
            return useFloat ? (T) (Float) attributeArray.getFloat(valueType, defaultValue) : (T) (Integer) attributeArray.getInteger(valueType, defaultValue);
        }
    }

    public final void setRangeToDefaultValues() {
        absoluteMinValue = (T) defaultMinValue;
        absoluteMaxValue = (T) defaultMaxValue;
        updateRangeCache();
    }

    /**
     * Must run after every change to the absolute bounds, because all conversions read these
     * cached doubles. An unsupported number class throws IllegalArgumentException.
     */
    public final void updateRangeCache() {
        absoluteMinDouble = absoluteMinValue.doubleValue();
        absoluteMaxDouble = absoluteMaxValue.doubleValue();
        numberType = NumberType.fromNumber(absoluteMinValue);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        // Inset by padding plus half a thumb, so a thumb centred at either end stays inside the
        // view. Before the first draw leftBound is 0.
        leftBound = padding + thumbHalfWidth;
        rect.left = leftBound;
        rect.right = getWidth() - leftBound;
        canvas.drawRect(rect, paint);

        // When both thumbs sit at the absolute ends, the bar is gray, the thumbs use the disabled
        // bitmap and no labels are drawn. equals also compares classes, so the selected and
        // absolute values must share a class.
        boolean selectedValuesAtMax = (getSelectedMinValue().equals(getAbsoluteMinValue()))
                && (getSelectedMaxValue().equals(getAbsoluteMaxValue()));
        int defaultColor = selectedValuesAtMax ? Color.GRAY : getResources().getColor(R.color.blue_4440c7);

        // The same rect is reused: first the whole track in gray, then only the selected span.
        rect.left = normalizedToScreen(normalizedMin);
        rect.right = normalizedToScreen(normalizedMax);
        paint.setColor(defaultColor);
        canvas.drawRect(rect, paint);


        // draw min thumb unless in single thumb mode
        if (!singleThumb) {
            drawThumb(normalizedToScreen(normalizedMin), Thumb.MIN.equals(pressedThumb), canvas, selectedValuesAtMax);
        }

        // draw max thumb
        drawThumb(normalizedToScreen(normalizedMax), Thumb.MAX.equals(pressedThumb), canvas, selectedValuesAtMax);

        // draw the text if sliders have moved from the absolute edges
        if (!selectedValuesAtMax) {
            paint.setTextSize(textSize);
            paint.setColor(Color.WHITE);
            int xPadding = DimensionUtils.dpToPx(getContext(), 3);
            String minString = String.valueOf(getSelectedMinValue());
            String maxString = String.valueOf(getSelectedMaxValue());
            // Each label is centred over its thumb: x = thumb centre - (text width + 3dp) / 2.
            float minOffet = paint.measureText(minString) + xPadding;
            float maxOffet = paint.measureText(maxString) + xPadding;

            // Control text position!
            if (!singleThumb) {
                canvas.drawText(minString, (normalizedToScreen(normalizedMin)) - minOffet * 0.5f, textPadding + textSize, paint);
            }
            canvas.drawText(maxString, normalizedToScreen(normalizedMax) - maxOffet * 0.5f, textPadding + textSize, paint);
        }
    }

    public final void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean areSelectedValuesDefault) {
        Bitmap buttonToDraw;
        if (areSelectedValuesDefault) {
            buttonToDraw = thumbDisabled;
        } else {
            buttonToDraw = pressed ? thumbPressed : thumbNormal;
        }
        // The bitmap's top is at barY, so its middle lines up with the bar at barY +
        // thumbHalfHeight.
        canvas.drawBitmap(buttonToDraw, screenCoord - thumbHalfWidth, barY, paint);
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    public final Thumb getThumbAt(float touchX) {
        boolean minDist = isThumbOver(touchX, normalizedMin);
        boolean maxDist = isThumbOver(touchX, normalizedMax);
        if (minDist && maxDist /* Both thumbs are overlapping */) {
            // Decide which thumb to move based on the half of the view that was touched.
            float minBounds = touchX / getWidth();
            return minBounds > 0.5f ? Thumb.MIN : Thumb.MAX;
        } else if (minDist) {
            return Thumb.MIN;
        } else if (maxDist) {
            return Thumb.MAX;
        }
        return null;
    }

    public int touchSlop;

    public final boolean isThumbOver(float touchX, double normalizedThumbValue) {
        float thumbPos = normalizedToScreen(normalizedThumbValue);
        // A thumb counts as touched when the touch is within half a thumb width of its centre.
        return Math.abs(touchX - thumbPos) <= thumbHalfWidth;
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 200px when unspecified. Height is the thumb height plus 48dp, capped by the
        // parent's size in both AT_MOST and EXACTLY modes.
        int width = 200;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = thumbNormal.getHeight() + DimensionUtils.dpToPx(getContext(), 48);
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle written by onSaveInstanceState, with matching "SUPER", "MIN" and
        // "MAX" keys.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;

        int pointerIndex;

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
                pointerIndex = ev.findPointerIndex(activePointerId);
                touchDownX = ev.getX(pointerIndex);
                pressedThumb = getThumbAt(touchDownX);

                // Only handle thumb presses.
                if (pressedThumb == null) {
                    // Touches that miss both thumbs are left to View's own handling.
                    return super.onTouchEvent(ev);
                }

                setPressed(true);
                invalidate();
                onDragStart();
                trackTouchEvent(ev);
                // Keeps scrolling parents from taking the gesture once a thumb is held.
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (isDragging) {
                        trackTouchEvent(ev);
                    } else {
                        // Start dragging once the touch slop is crossed
                        pointerIndex = ev.findPointerIndex(activePointerId);
                        final float x = ev.getX(pointerIndex);

                        // Dragging starts only after the finger moves more than touchSlop from
                        // touchDownX. The move that crosses the slop also moves the thumb.
                        if (Math.abs(x - touchDownX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            onDragStart();
                            trackTouchEvent(ev);
                            disallowParentIntercept();
                        }
                    }
                    // This fires on every move while a thumb is held, even before the slop is
                    // crossed.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    trackTouchEvent(ev);
                    onDragStop();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold
                    // is interpreted as a tap-seek to that location.
                    onDragStart();
                    trackTouchEvent(ev);
                    onDragStop();
                }

                pressedThumb = null;
                invalidate();
                // The listener is notified on every release, even if the values did not change.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger becomes the active pointer, but pressedThumb stays the same, so
                // it moves the thumb already held.
                final int index = ev.getPointerCount() - 1;
                touchDownX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    onDragStop();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    public final void disallowParentIntercept() {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public final void onPointerUp(MotionEvent ev) {
        // Reads the pointer index from the action's 0xff00 bits, for example action 0x0106 gives
        // index 1.
        final int pointerIndex = (ev.getAction() & 0xff00) >> 8;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            touchDownX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }


    public final void trackTouchEvent(MotionEvent ev) {
        // activePointerId must be present in ev; otherwise findPointerIndex returns -1 and getX
        // throws.
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        final float x = ev.getX(pointerIndex);
        // In single-thumb mode only the max value moves.
        if (Thumb.MIN.equals(pressedThumb) && !singleThumb) {
             setNormalizedMinValue(screenToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(screenToNormalized(x));
        }
    }


    public final double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // Example with width 300 and leftBound 20: x = 20 gives 0, x = 150 gives 0.5, x = 280
        // gives 1. Positions outside that span are clamped.
        if (width <= 2 * leftBound) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            double result = (screenCoord - leftBound) / (width - 2 * leftBound);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    public void onDragStart() {
        isDragging = true;
    }

    public void onDragStop() {
        isDragging = false;
    }

    public void resetSelection() {
        setSelectedMinValue(absoluteMinValue);
        setSelectedMaxValue(absoluteMaxValue);
    }

    /**
     * Returns the absolute minimum value of the range that has been set at construction time.
     *
     * @return The absolute minimum value of the range.
     */
    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    /**
     * Returns the absolute maximum value of the range that has been set at construction time.
     *
     * @return The absolute maximum value of the range.
     */
    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the minimum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMinValue(T value) {
        // For an empty range the minimum goes to 0 and the maximum to 1.
        if (0 == (absoluteMaxDouble - absoluteMinDouble)) { // prevent division by zero
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * Returns the currently selected max value.
     *
     * @return The currently selected max value.
     */
    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the maximum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMaxValue(T value) {
        if (0 == (absoluteMaxDouble - absoluteMinDouble)) { // prevent division by zero
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    private void setNormalizedMaxValue(double normalizedValue) {
        // The maximum is never allowed below normalizedMin, so asking for a lower value puts it at
        // the minimum.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(normalizedValue, normalizedMin)));
        invalidate();
    }

    private void setNormalizedMinValue(double normalizedValue) {
        // The minimum is never allowed above normalizedMax, so asking for a higher value puts it
        // at the maximum.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(normalizedValue, normalizedMax)));
        invalidate();
    }

    public final float normalizedToScreen(double normalizedValue) {
        // Inverse of screenToNormalized. With width 300 and leftBound 20, 0.5 maps to 150.
        return (float) (leftBound + normalizedValue * (getWidth() - 2 * leftBound));
    }

    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
     */
    @SuppressWarnings("unchecked")
    public final T normalizedToValue(double normalizedValue) {
        // Example for a 0..100 range: 0.3333 gives 33.33. For INTEGER, toNumber then truncates
        // this to 33, and 0.999 gives 99.
        double value = absoluteMinDouble + normalizedValue * (absoluteMaxDouble - absoluteMinDouble);
        // Remove rounding errors. For example, converts 4.00000000001 to 4.0
        double roundedValue = Math.round(value * 100.0) / 100.0;
        return (T) numberType.toNumber(roundedValue);

    }

    /**
     * Converts the given Number value to a normalized double.
     *
     * @param value The Number value to normalize.
     * @return The normalized double.
     */
    public final double valueToNormalized(T value) {
        if (0.0 == absoluteMaxDouble - absoluteMinDouble) {
            // prevent division by zero, simply return 0.
            return 0d;
        }
        // Not clamped here; the setters clamp the result.
        return ((value.doubleValue() - absoluteMinDouble) / (absoluteMaxDouble - absoluteMinDouble));
    }

    /**
     * Registers the given listener to receive event triggers whenever either of the RangeSeekbar thumb values has changed.
     *
     * @param listener The listener that will be notified about value changes.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Enables notifications of changes to either RangeSeekbar thumb value while the value is changing (dragging).
     *
     * <b>Default: false</b>
     *
     * @param flag Set true to enable continuous listening while the value changes.
     */
    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * Sets the absolute minimum and maximum values of the range.
     *
     * @param minValue The absolute minimum value.
     * @param maxValue The absolute maximum value.
     */
    public void setRangeValues(T minValue, T maxValue) {
        // The normalized selection is kept, so the thumbs stay where they are and report values in
        // the new range.
        this.absoluteMinValue = minValue;
        this.absoluteMaxValue = maxValue;
        updateRangeCache();
    }

    /**
     * Supported number types of the range values.
     */
    public enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        /**
         * A null value fails every instanceof check, so getClass() then throws a
         * NullPointerException.
         */
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Narrowing casts drop the fraction toward zero.
         */
        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return (long) value;
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) value;
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) value;
                case BYTE:
                    return (byte) value;
                case BIG_DECIMAL:
                    return BigDecimal.valueOf(value);
            }
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }
}
