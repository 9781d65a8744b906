/*
 * A TextView that loads the bold font from the app's assets in each constructor. The font is set
 * after super(), so it replaces any typeface that XML attributes applied.
 */
package com.selvoza.teamspaceLT.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView with the font assets/fonts/Calibri-Bold.ttf.
 */
public class CalibriTextviewLightBold extends AppCompatTextView {

    public CalibriTextviewLightBold(Context context) {
        super(context);
        init();
    }

    public CalibriTextviewLightBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalibriTextviewLightBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The font asset is skipped in the layout editor's preview, where isInEditMode is true.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Calibri-Bold.ttf"));
        }
    }
}
