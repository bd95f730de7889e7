package in.albeza.mybyk.util.customProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A 270 degree tube that fills, from its lower left end, as far as the current speed, in the
 * colour of the section that speed lies in. The speed and its unit are written in the middle.
 */
public class TubeSpeedometer extends Gauge {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint tubeBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tubePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tubeRect = new RectF();

    public TubeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        tubeBackPaint.setStyle(Paint.Style.STROKE);
        tubeBackPaint.setStrokeCap(Paint.Cap.ROUND);
        tubeBackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        tubePaint.setStyle(Paint.Style.STROKE);
        tubePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public Typeface getSpeedTextTypeface() {
        return getSpeedTextPaint().getTypeface();
    }

    public void setSpeedTextTypeface(Typeface typeface) {
        getSpeedTextPaint().setTypeface(typeface);
        invalidate();
    }

    public Typeface getSpeedUnitTextTypeface() {
        return getUnitTextPaint().getTypeface();
    }

    public void setSpeedUnitTextTypeface(Typeface typeface) {
        getUnitTextPaint().setTypeface(typeface);
        invalidate();
    }

    /**
     * Square, on the smaller of the sizes offered; 200 dp when nothing limits it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (200 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        float tubeWidth = size * .08f;
        tubeBackPaint.setStrokeWidth(tubeWidth);
        tubePaint.setStrokeWidth(tubeWidth);
        float inset = tubeWidth / 2f;
        tubeRect.set(inset, inset, size - inset, size - inset);
        getSpeedTextPaint().setTextSize(size * .22f);
        getUnitTextPaint().setTextSize(size * .08f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = tubeRect.width() / 2f;
        if (radius <= 0) {
            return;
        }
        // Round caps reach past both ends of an arc by half the stroke width, so the arcs are
        // shortened by that much to keep the tube within its 270 degrees.
        float capAngle = OnSpeedChangeListenerKt.getRoundAngle(tubePaint.getStrokeWidth(), radius);
        float start = START_ANGLE + capAngle / 2f;
        float sweep = SWEEP_ANGLE - capAngle;
        canvas.drawArc(tubeRect, start, sweep, false, tubeBackPaint);

        float speedSweep = sweep * getOffsetSpeed();
        if (speedSweep > 0) {
            tubePaint.setColor(getCurrentSectionColor(Color.rgb(0x2E, 0xB8, 0x5C)));
            canvas.drawArc(tubeRect, start, speedSweep, false, tubePaint);
        }
        drawSpeedUnitText(canvas, tubeRect.centerX(), tubeRect.centerY() + getSpeedTextPaint().getTextSize() / 3f);
    }
}
