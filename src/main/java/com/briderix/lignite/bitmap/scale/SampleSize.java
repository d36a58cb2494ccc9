/*
 * Carries the scale factor and power-of-two sample size from computeSampling to decodeSampled.
 */
package com.briderix.lignite.bitmap.scale;

class SampleSize {
    float scale;
    int sampleSize;
}
