/*
 * Custom view that draws an optional level number in the centre and an optional caption bent along
 * the upper half of a circle, both with a shadow. Text sizes come from XML attributes or, when
 * left at zero, from the view's height at layout time. onDraw derives the centre and radius from
 * the current width and height, and skips each string when it is null.
 */
package com.vellator.mnemonist_numbers.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vellator.mnemonist_numbers.R;

public class LevelTextView extends View {
    private Paint paint;
    private int levelTextSize;
    private String levelText;
    private String levelNumber;
    private int numberTextSize;
    /**
     * Margin subtracted from half the smaller side to get the arc radius.
     */
    private float textOffset;
    private int shadowRadius;
    private int shadowColor;

    public LevelTextView(Context context) {
        super(context);
        // The shadow values must be set before init(), because initPaint reads them into the
        // shadow layer.
        shadowRadius = 5;
        shadowColor = ContextCompat.getColor(getContext(), R.color.colorDark);
        init();
    }

    private void init() {
        textOffset = 10;
        initPaint();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // Zero offsets centre the shadow under the glyphs, so it spreads evenly on all sides by
        // shadowRadius.
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // The radius is half the smaller side minus textOffset; for example, a 300x200 view gives
        // x=150, y=100 and r=90.
        int r = x < y ? x - (int) textOffset : y - (int) textOffset;
        drawLevelNumber(canvas, x, y);
        drawLevelText(canvas, x, y, r);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are derived from the laid-out height only when no attribute size was given; for
        // example, a height of 300 gives a caption size of 30 and a number size of 100. Once a
        // size is non-zero, later layouts keep it.
        if (levelText != null && levelTextSize == 0) {
            levelTextSize = (bottom - top) / 10;
        }
        if (levelNumber != null && numberTextSize == 0) {
            numberTextSize = (bottom - top) / 3;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is the suggested minimum plus padding; the width of the text is not
        // measured.
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();

        int measuredWidth = measureDimension(desiredWidth, widthMeasureSpec);
        int measuredHeight = measureDimension(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Only stores the string; a size for it is derived at the next layout if its size is still
     * zero.
     */
    public void setLevelNumber(String levelNumber) {
        this.levelNumber = levelNumber;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    private int measureDimension(int desiredSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the parent's size, AT_MOST caps the desired size at the parent's size, and
        // UNSPECIFIED returns the desired size; for example, a desired 40 under AT_MOST 30 gives
        // 30.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = desiredSize;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public LevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LevelTextView);
        // Sizes and colour are read as plain ints, not dimensions.
        levelNumber = typedArray.getString(R.styleable.LevelTextView_levelNumber);
        levelText = typedArray.getString(R.styleable.LevelTextView_levelText);
        numberTextSize = typedArray.getInt(R.styleable.LevelTextView_numberTextSize, 0);
        levelTextSize = typedArray.getInt(R.styleable.LevelTextView_levelTextSize, 0);

        shadowRadius = typedArray.getInt(R.styleable.LevelTextView_shadowRadius, 5);
        shadowColor = typedArray.getInt(R.styleable.LevelTextView_shadowColor, ContextCompat.getColor(getContext(), R.color.colorDark));

        typedArray.recycle();
        init();
    }

    private void drawLevelNumber(Canvas canvas, int x, int y) {
        if (levelNumber != null) {
            paint.setTextSize(numberTextSize);
            // Moving the baseline down by half the text size roughly centres the digits
            // vertically; for example, size 100 at y=150 puts the baseline at 200.
            canvas.drawText(levelNumber, x, y + numberTextSize / 2f, paint);
        }
    }

    private void drawLevelText(Canvas canvas, int x, int y, int r) {
        if (levelText != null) {
            // rectAreaSize is the y of the arc's centre, one caption size plus 20 below the view's
            // centre, and the radius is then reduced by the caption size.
            int rectAreaSize = y + levelTextSize + 20;
            r -= levelTextSize;
            RectF textRectF = new RectF(x - r, rectAreaSize - r, x + r, rectAreaSize + r);
            Path textPath = new Path();
            // Starting at -180 and sweeping 180 degrees traces the upper half of the circle from
            // left to right, so the caption reads left to right over the top. For a 300x300 view
            // with caption size 30: centre y is 200, r is 110, the rect spans 40,90 to 260,310,
            // and the arc peaks at y=90.
            textPath.addArc(textRectF, -180, 180);
            paint.setTextSize(levelTextSize);
            canvas.drawTextOnPath(levelText, textPath, 0, 0, paint);
        }
    }
}
