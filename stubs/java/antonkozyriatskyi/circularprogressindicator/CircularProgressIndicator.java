// Stand-in for the circular progress indicator library, which no registry here serves: a small
// View that keeps the progress and its maximum and draws the arc and the adapter's text.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {

    public interface ProgressTextAdapter {
        String formatText(double currentProgress);
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private double maxProgress = 100;
    private ProgressTextAdapter progressTextAdapter = String::valueOf;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour, stroke width and text size are fixed here. The library reads these from its
        // XML attributes, which this stub passes only to the View constructor.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(24);
        arcPaint.setColor(Color.rgb(0x00, 0x89, 0x7B));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48);
    }

    public void setProgress(double current, double max) {
        maxProgress = max;
        progress = current;
        invalidate();
    }

    public void setCurrentProgress(double current) {
        setProgress(current, maxProgress);
    }

    public void setMaxProgress(double max) {
        setProgress(progress, max);
    }

    public double getProgress() {
        return progress;
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    /** Kept for the callers; this stand-in draws without animation. */
    public void setAnimationEnabled(boolean enabled) {
    }

    public void setProgressTextAdapter(ProgressTextAdapter adapter) {
        progressTextAdapter = adapter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        float sweep = maxProgress > 0 ? (float) (360 * Math.min(progress / maxProgress, 1)) : 0;
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, sweep, false, arcPaint);
        canvas.drawText(progressTextAdapter.formatText(progress), getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
