// Stand-in for github.hongbeomi:dividerseekbar (DividerSeekBar), which no reachable registry serves.
// A seek bar that draws a small divider mark at every step of its range.
package github.hongbeomi.dividerseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Draws a gray tick at each step over a standard seek bar, but only when max is between 1 and 100.
 * The tick colour and size are fixed, and the AttributeSet reaches only the base seek bar.
 */
public class DividerSeekBar extends AppCompatSeekBar {

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerSeekBar(Context context) {
        this(context, null);
    }

    public DividerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public DividerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerPaint.setColor(Color.GRAY);
        dividerPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        if (max <= 0 || max > 100) return;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float half = 4f * getResources().getDisplayMetrics().density;
        for (int i = 0; i <= max; i++) {
            float x = left + width * i / max;
            canvas.drawLine(x, centerY - half, x, centerY + half, dividerPaint);
        }
    }
}
