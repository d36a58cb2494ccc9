/*
 * Declares an empty package-private type with no fields or methods.
 */
package com.briderix.lignite.bitmap.scale;

class EmptyBitmapTag {}
