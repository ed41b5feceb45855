/*
 * Stand-in for com.iarcuschin:simpleratingbar (SimpleRatingBar), which no registry here serves.
 * Only the members the app calls: a view drawing five stars, the rating's fraction filled.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    /**
     * The number of stars is fixed at five in this stub, while the library lets it be changed with
     * setNumberOfStars or the srb_numberOfStars attribute.
     */
    private static final int NUMBER_OF_STARS = 5;

    private float mRating;
    private boolean mIndicator;
    private boolean mDrawBorderEnabled = true;
    private float mStarCornerRadius;
    private float mStarSize;
    private float mStarsSeparation;
    private float mStarBorderWidth;
    private int mBorderColor = 0xFFFFB300;
    private int mFillColor = 0xFFFFB300;
    private int mStarBackgroundColor = 0x00000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's srb_ XML attributes from attrs, so a layout cannot set
     * size, colors or the other options. They start at 20 dp, 4 dp and 1 dp and change only
     * through the setters.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = dp(20);
        mStarsSeparation = dp(4);
        mStarBorderWidth = dp(1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
    }

    /** An indicator only shows the rating; otherwise a touch sets it. */
    public void setIndicator(boolean indicator) {
        mIndicator = indicator;
    }

    public void setDrawBorderEnabled(boolean drawBorderEnabled) {
        mDrawBorderEnabled = drawBorderEnabled;
        invalidate();
    }

    public void setStarCornerRadius(float starCornerRadius) {
        mStarCornerRadius = starCornerRadius;
        invalidate();
    }

    public void setStarSize(float starSize) {
        mStarSize = starSize;
        requestLayout();
        invalidate();
    }

    public void setStarsSeparation(float starsSeparation) {
        mStarsSeparation = starsSeparation;
        requestLayout();
        invalidate();
    }

    public void setStarBorderWidth(float starBorderWidth) {
        mStarBorderWidth = starBorderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
        invalidate();
    }

    public void setStarBackgroundColor(int starBackgroundColor) {
        mStarBackgroundColor = starBackgroundColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(NUMBER_OF_STARS * mStarSize + (NUMBER_OF_STARS - 1) * mStarsSeparation)
                + getPaddingLeft() + getPaddingRight();
        int height = Math.round(mStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndicator) {
            return super.onTouchEvent(event);
        }
        float x = event.getX() - getPaddingLeft();
        float step = mStarSize + mStarsSeparation;
        int star = (int) (x / step);
        setRating(star + Math.min(1f, (x - star * step) / mStarSize));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildStarPath();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float fraction = Math.max(0, Math.min(1, mRating - i));
            canvas.save();
            canvas.translate(left + i * (mStarSize + mStarsSeparation), top);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mStarBackgroundColor);
            canvas.drawPath(mStarPath, mPaint);

            if (fraction > 0) {
                canvas.save();
                canvas.clipRect(0, 0, mStarSize * fraction, mStarSize);
                mPaint.setColor(mFillColor);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }

            if (mDrawBorderEnabled && mStarBorderWidth > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mStarBorderWidth);
                mPaint.setColor(mBorderColor);
                canvas.drawPath(mStarPath, mPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star inscribed in a square of the star size, point up. */
    private void buildStarPath() {
        float inset = mDrawBorderEnabled ? mStarBorderWidth / 2 : 0;
        float outer = mStarSize / 2 - inset;
        float inner = outer * 0.382f;
        float center = mStarSize / 2;
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? outer : inner;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
        mPaint.setPathEffect(mStarCornerRadius > 0 ? new CornerPathEffect(mStarCornerRadius) : null);
    }
}
