package com.obvotor.Utils.com.tokenautocomplete;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

/**
 * HintSpan is a TextAppearanceSpan used to style hint text.
 */
public class HintSpan extends TextAppearanceSpan
{
    /**
     * Adds no behaviour; every styling value is passed straight to TextAppearanceSpan unchanged.
     */
    public HintSpan(String family, int style, int size, ColorStateList color, ColorStateList linkColor)
    {
        super(family, style, size, color, linkColor);
    }
}
