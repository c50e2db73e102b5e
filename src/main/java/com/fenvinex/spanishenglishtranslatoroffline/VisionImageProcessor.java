package com.fenvinex.spanishenglishtranslatoroffline;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

/** An interface to process images and draw the results on a graphic overlay. */
public interface VisionImageProcessor {

    /**
     * Bitmaps, raw buffers with frame metadata, and CameraX frames each have their own entry
     * point.
     */
    void processBitmap(Bitmap bitmap, GraphicOverlay graphicOverlay);
    void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) throws MlKitException;
    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException;
    void stop();
}
