package com.fenvinex.spanishenglishtranslatoroffline;

/**
 * Describes a raw camera frame handed to VisionImageProcessor.processByteBuffer.
 */
public class FrameMetadata {
}
