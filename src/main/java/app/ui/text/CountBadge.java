/*
 * Shows a "+count" label as a TextView that ViewSpan draws inline in text, with the given width as
 * its upper bound. The optional alternate style adds padding, a grey circle background, a fixed
 * translucent white text colour and, on API 23+, a text appearance.
 */
package app.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.obvotor.R;

public class CountBadge extends ViewSpan {

    public String label = "";
    public TextView textView;
    /**
     * textSize is in pixels; width caps the measured width; default_alt applies the grey circle
     * style right after the count is set.
     */
    public CountBadge(int count, Context context, int color, int textSize,
                      int width, boolean default_alt) {
        super(new TextView(context), width);
        textView = (TextView) view;
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setCount(count);
        if (default_alt) {
            applyStyle(R.drawable.bg_circle_grey);
        }
    }

    /**
     * On API 23+ the text appearance replaces the constructor's size. A label longer than three
     * characters then drops to 10sp: count 100 gives "+100", length 4. The length is checked only
     * here, so a later setCount does not change the size.
     */
    public void applyStyle(int drawable) {
        if (textView != null) {
            textView.setPadding(10, 10, 10, 10);

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                textView.setTextAppearance(R.style.roboto_Regular_28_white_track_10_leading_24);

                if (textView.getText().length() > 3)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }

            textView.setGravity(Gravity.CENTER);
            // Set after the text appearance so this fixed colour wins over the style's colour.
            textView.setTextColor(Color.parseColor("#8AFFFFFF"));
            textView.setBackgroundResource(drawable);
        }
    }

    public void setCount(int count) {
        // For example, a count of 5 shows "+5"; label keeps the same text.
        label = "+" + count;
        ((TextView) view).setText(label);
    }
}
