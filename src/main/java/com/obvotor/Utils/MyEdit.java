package com.obvotor.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The comment and chat input field. Callers use it as a plain EditText.
 */
public class MyEdit extends AppCompatEditText {

    public MyEdit(Context context) {
        super(context);
    }

    public MyEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
