/*
 * Gives the generated TypefaceEditText attribute array a fixed name, so that view code can read it
 * without referring to R.
 */
package com.dornelor.flashlight.free;

/**
 * Attribute arrays that the app's own views read, taken from the generated R.
 */
public final class AppResources {

    public static final class Styleable {
        /** One entry: the font file name in assets, read by MyTextView at index 0. */
        public static final int[] TypefaceEditText = R.styleable.TypefaceEditText;
    }
}
