package com.fenvinex.spanishenglishtranslatoroffline;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view drawn over the camera preview; graphics such as InferenceInfoGraphic belong to it.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One item drawn on the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Redraws the overlay that holds this graphic.
         */
        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }
}
