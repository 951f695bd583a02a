/*
 * Draws a two-state switch and keeps its state in one field. A click reaches performClick, which
 * toggles through setChecked, and setChecked redraws and notifies the listener only when the state
 * really changes. onMeasure asks for 44 x 24 dp unless the parent's measure spec decides
 * otherwise. onDraw fits the track and the knob into the area inside the padding.
 */
package com.landezo.fullcomposition.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob, blue with the knob right when on, grey
 * with the knob left when off. A click toggles it; every change of state is told to its
 * listener.
 */
public class SwitchButton extends View {

    /** Told each time the switch changes state. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#0899E6");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, touches would never reach performClick and the switch could not be toggled
        // by tapping.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state; a change is told to the listener. */
    public void setChecked(boolean checked) {
        // Setting the same value again neither redraws nor notifies, so each notification marks a
        // real change; a change made from code is reported too.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means a click listener run by super already sees the
        // new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 a wrap_content switch asks for 88 x 48 px; an exact spec replaces this and
        // an at-most spec caps it.
        int width = resolveSize((int) (44 * density), widthMeasureSpec);
        int height = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the inner height as corner radius turns both ends of the track into semicircles.
        float radius = h / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob's radius is 0.4 of the height: for h = 48 the radius is 24 and the knob 19.2,
        // leaving a 4.8 px rim of track.
        float knobRadius = radius - h / 10f;
        // The knob's centre sits one radius in from an end, centred in that round end: with w = 88
        // and left = 0 it is at 64 when on and 24 when off.
        float cx = checked ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
