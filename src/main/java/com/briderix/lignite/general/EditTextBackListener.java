/*
 * Single callback that CustomEditText invokes when the back key is released before the input
 * method handles it.
 */
package com.briderix.lignite.general;

public interface EditTextBackListener {
    void onBack();
}
