/*
 * Holds a latency value and an optional frame count as an overlay graphic, sets up a white text
 * paint and asks for a redraw when built; drawing renders nothing.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Overlay graphic holding inference info (latency, FPS); draws nothing.
 */
public class InferenceInfoGraphic extends GraphicOverlay.Graphic {

    private static final float TEXT_SIZE = 60.0f;
    private static final int TEXT_COLOR = Color.WHITE;

    private final Paint textPaint;
    private final GraphicOverlay overlay;
    private final double latency;
    /**
     * Boxed, so it can hold null as well as a count.
     */
    private final Integer framesPerSecond;

    public InferenceInfoGraphic(GraphicOverlay overlay, double latency, Integer framesPerSecond) {
        super(overlay);

        this.overlay = overlay;
        this.latency = latency;
        this.framesPerSecond = framesPerSecond;

        textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TEXT_SIZE);
        // Redraw the overlay, as this graphic has been added.
        postInvalidate();
    }

    /**
     * The body is empty, so adding this graphic leaves the canvas unchanged, and nothing here
     * reads the stored values or the paint.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
    }
}
