/*
 * A TextView that loads the light font from the app's assets in each constructor. The font is set
 * after super(), so it replaces any typeface set through XML attributes.
 */
package com.selvoza.teamspaceLT.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView with the font assets/fonts/Calibri-Light.ttf.
 */
public class CalibriTextviewLight extends AppCompatTextView {

    public CalibriTextviewLight(Context context) {
        super(context);
        init();
    }

    public CalibriTextviewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalibriTextviewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor's preview isInEditMode is true, so the asset is skipped and the
        // default font is drawn.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Calibri-Light.ttf"));
        }
    }
}
