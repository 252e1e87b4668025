package com.dalrelio.coloringbynumberssuper.ui.consume;

import android.content.Context;
import android.util.AttributeSet;

import com.braveren.coloringlib.consume.ConsumeLayout;

/**
 * The colouring screen's tool buttons (hint, bomb, wand): the library's ConsumeLayout, set up
 * from its attributes in activity_coloring.
 */
public class ConsumeLayoutCustom extends ConsumeLayout {

    /**
     * The inflater calls this two-argument constructor for a view declared in a layout file.
     */
    public ConsumeLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
