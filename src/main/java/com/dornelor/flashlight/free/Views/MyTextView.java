/*
 * A text view that loads its typeface from an asset file whose path is given either as a layout
 * attribute or through setTypeface(String).
 */
package com.dornelor.flashlight.free.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dornelor.flashlight.free.AppResources;

public class MyTextView extends AppCompatTextView {
    String fontName=null;
    Context context;
    /**
     * This constructor reads no attributes, so the view keeps its default typeface until
     * setTypeface(String) is called.
     */
    public MyTextView(Context context) {
        super(context, null);
        this.context=context;
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        // Only index 0 of the styled attributes is read as the font path; the array is recycled
        // straight after reading it.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.TypefaceEditText);
        fontName = typedArray.getString(0);
        typedArray.recycle();

        // A missing or empty attribute leaves the inherited typeface in place.
        if (!TextUtils.isEmpty(fontName)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        }
    }

    public void setTypeface(String str) {
        // Null or empty input is ignored, keeping both the current typeface and the stored
        // fontName.
        if (!TextUtils.isEmpty(str)) {
            this.fontName = str;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fontName));
        }
    }
}
