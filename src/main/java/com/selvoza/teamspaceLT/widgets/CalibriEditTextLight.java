/*
 * An EditText that loads the light font from the app's assets in each constructor. The font is set
 * after super(), so it overrides any typeface that came from XML attributes.
 */
package com.selvoza.teamspaceLT.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText with the font assets/fonts/Calibri-Light.ttf.
 */
public class CalibriEditTextLight extends AppCompatEditText {

    public CalibriEditTextLight(Context context) {
        super(context);
        init();
    }

    public CalibriEditTextLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalibriEditTextLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // isInEditMode is true in the layout editor's preview; there the asset is not loaded and
        // the default font shows.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Calibri-Light.ttf"));
        }
    }
}
