package app.tools.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.ui.tools.CalibrationActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the pattern picked by the activity's patternIndex, plus an optional bottom bar. The paints
 * are shared across frames and patterns, so each drawing sets color and stroke width before use.
 */
public final class CalibrationView extends View {
    public final CalibrationActivity activity;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final Paint titlePaint;
    public final RectF panelRect = new RectF();
    public final RectF progressRect = new RectF();

    /**
     * The first activity supplies the pattern state, and the second is the view's context.
     */
    public CalibrationView(CalibrationActivity calibrationActivity, CalibrationActivity calibrationActivity2) {
        super(calibrationActivity2);
        this.activity = calibrationActivity;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(2.0f);
        this.strokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setTypeface(ResourcesCompat.getFont(calibrationActivity2, R.font.exo2));
        paint3.setColor(-1185567);
        paint3.setTextSize(24.0f);
        this.textPaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setTypeface(ResourcesCompat.getFont(calibrationActivity2, R.font.rajdhani_semibold));
        paint4.setColor(-1185567);
        this.titlePaint = paint4;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float width = getWidth();
        float height = getHeight();
        CalibrationActivity calibrationActivity = this.activity;
        int i = calibrationActivity.patternIndex;
        Paint paint = this.fillPaint;
        Paint paint2 = this.strokePaint;
        switch (i) {
            case 0:
                float f = width / 11;
                float f2 = height * 0.72f;
                for (int i2 = 0; i2 < 11; i2++) {
                    // Eleven steps from 0 to 255. Step 5 is (255 * 5) / 10 = 127 after truncation.
                    int i3 = (int) ((255.0f * i2) / 10);
                    paint.setColor(Color.rgb(i3, i3, i3));
                    float f3 = i2 * f;
                    // The extra pixel on the right overlaps the next bar, so rounding leaves no
                    // gap.
                    canvas.drawRect(f3, 0.0f, (i2 + 1) * f + 1.0f, f2, paint);
                }
                paint.setColor(-16777216);
                canvas.drawRect(0.0f, f2, width, height, paint);
                // Six near-black patches sit in the bottom 28%, inset 24 px at top and bottom.
                int[] iArr = {0, 5, 10, 16, 22, 32};
                float f4 = width / 6;
                for (int i4 = 0; i4 < 6; i4++) {
                    int i5 = iArr[i4];
                    paint.setColor(Color.rgb(i5, i5, i5));
                    canvas.drawRect(i4 * f4, f2 + 24.0f, (i4 + 1) * f4, height - 24.0f, paint);
                }
                break;
            case 1:
                // 191 is about 75% of 255 (191 / 255 ≈ 0.749).
                int rgb = Color.rgb(191, 191, 191);
                int rgb2 = Color.rgb(191, 191, 0);
                int rgb3 = Color.rgb(0, 191, 191);
                int rgb4 = Color.rgb(0, 191, 0);
                int rgb5 = Color.rgb(191, 0, 191);
                int rgb6 = Color.rgb(191, 0, 0);
                int rgb7 = Color.rgb(0, 0, 191);
                float f5 = width / 7;
                float f6 = height * 0.72f;
                int[] iArr2 = {rgb, rgb2, rgb3, rgb4, rgb5, rgb6, rgb7};
                for (int i6 = 0; i6 < 7; i6++) {
                    paint.setColor(iArr2[i6]);
                    canvas.drawRect(i6 * f5, 0.0f, (i6 + 1) * f5 + 1.0f, f6, paint);
                }
                // This band spans 72% to 82% of the height, and everything below it is filled with
                // rgb 16.
                int[] iArr3 = {Color.rgb(0, 0, 191), Color.rgb(19, 19, 19), Color.rgb(191, 0, 191), Color.rgb(19, 19, 19), Color.rgb(0, 191, 191), Color.rgb(19, 19, 19), Color.rgb(191, 191, 191)};
                for (int i7 = 0; i7 < 7; i7++) {
                    paint.setColor(iArr3[i7]);
                    float f7 = i7 * f5;
                    canvas.drawRect(f7, f6, (i7 + 1) * f5 + 1.0f, height * 0.82f, paint);
                }
                paint.setColor(Color.rgb(16, 16, 16));
                canvas.drawRect(0.0f, height * 0.82f, width, height, paint);
                break;
            case 2:
                canvas.drawColor(-15593458);
                paint2.setColor(-13423063);
                paint2.setStrokeWidth(1.5f);
                // Lines fall every 60 px, including 0 and a final line when width is an exact
                // multiple.
                for (float f8 = 0.0f; f8 <= width; f8 += 60.0f) {
                    canvas.drawLine(f8, 0.0f, f8, height, paint2);
                }
                for (float f9 = 0.0f; f9 <= height; f9 += 60.0f) {
                    canvas.drawLine(0.0f, f9, width, f9, paint2);
                }
                paint2.setStrokeWidth(3.0f);
                paint2.setColor(calibrationActivity.backgroundColor);
                // The 2 px inset keeps the 3 px stroke, which is centered on the edge, inside the
                // view.
                canvas.drawRect(2.0f, 2.0f, width - 2.0f, height - 2.0f, paint2);
                paint2.setColor(-1185567);
                canvas.drawRect(width * 0.05f, height * 0.05f, width * 0.95f, height * 0.95f, paint2);
                paint2.setColor(-7371140);
                canvas.drawRect(width * 0.1f, height * 0.1f, width * 0.9f, height * 0.9f, paint2);
                paint2.setColor(calibrationActivity.backgroundColor);
                // The radius is 34% of the height, so the circle fits vertically inside the 10%
                // rectangle.
                canvas.drawCircle(width / 2.0f, height / 2.0f, height * 0.34f, paint2);
                break;
            case 3:
                // Patterns 3 to 8 are plain full-screen fills.
                canvas.drawColor(-16777216);
                break;
            case 4:
                canvas.drawColor(Color.rgb(128, 128, 128));
                break;
            case 5:
                canvas.drawColor(-1);
                break;
            case 6:
                canvas.drawColor(-65536);
                break;
            case 7:
                canvas.drawColor(-16711936);
                break;
            case 8:
                canvas.drawColor(-16776961);
                break;
            case 9:
                canvas.drawColor(-15593458);
                float[] fArr = {72.0f, 52.0f, 38.0f, 28.0f, 22.0f, 16.0f};
                float f10 = 130.0f;
                for (int i8 = 0; i8 < 6; i8++) {
                    float f11 = fArr[i8];
                    Paint paint3 = this.titlePaint;
                    paint3.setTextSize(f11);
                    canvas.drawText("NETXXUS LAUNCHER · 1234567890 · Nitidez " + ((int) f11) + "px", 96.0f, f10, paint3);
                    // Each baseline drops by the text size plus 40, giving 130, 242, 334, 412, 480
                    // and 542.
                    f10 += 40.0f + f11;
                }
                paint2.setStrokeWidth(1.0f);
                paint2.setColor(-1185567);
                // 1 px lines every 4 px across 68% to 90% of the width.
                for (float f12 = width * 0.68f; f12 < width * 0.9f; f12 += 4.0f) {
                    canvas.drawLine(f12, 120.0f, f12, height - 180.0f, paint2);
                }
                break;
            default:
                break;
        }
        // Bottom bar with the pattern name, progress and key hints
        if (calibrationActivity.showPattern) {
            RectF rectF = this.panelRect;
            rectF.set(48.0f, height - 110.0f, width - 48.0f, height - 34.0f);
            paint.setColor(-434892272);
            canvas.drawRoundRect(rectF, 14.0f, 14.0f, paint);
            paint2.setColor(1156442337);
            paint2.setStrokeWidth(1.5f);
            canvas.drawRoundRect(rectF, 14.0f, 14.0f, paint2);
            // Progress is (index + 1) / count. Pattern 4 of 10 gives 0.5, which is half the inner
            // width (panel width minus 40).
            float f13 = calibrationActivity.patternIndex + 1.0f;
            List list = calibrationActivity.patterns;
            float f14 = f13 / list.size();
            RectF rectF2 = this.progressRect;
            float f15 = rectF.left + 20.0f;
            rectF2.set(f15, rectF.bottom - 6.0f, (rectF.width() - 40.0f) * f14 + f15, rectF.bottom - 2.0f);
            paint.setColor(calibrationActivity.backgroundColor);
            canvas.drawRoundRect(rectF2, 2.0f, 2.0f, paint);
            Paint paint4 = this.textPaint;
            // The color is reset each time because the hint below leaves the paint in
            // backgroundColor.
            paint4.setColor(-1185567);
            paint4.setTextSize(23.0f);
            // patternIndex must be below patternNames.size(), or get throws. Indices past 9 draw
            // no pattern but still show the bar.
            String str = (String) list.get(calibrationActivity.patternIndex);
            float f16 = height - 66.0f;
            canvas.drawText(str, 76.0f, f16, paint4);
            paint4.setColor(calibrationActivity.backgroundColor);
            paint4.setTextSize(20.0f);
            // Measuring the hint right-aligns it 76 px from the edge, mirroring the name's 76 px
            // left inset on the same baseline.
            canvas.drawText("◀▶ Patrón   ·   OK Ocultar barra   ·   Atrás Salir",
                    width - 76.0f - paint4.measureText("◀▶ Patrón   ·   OK Ocultar barra   ·   Atrás Salir"),
                    f16, paint4);
        }
    }
}
