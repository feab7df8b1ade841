/*
 * Builds a one-element InputFilter array that rejects a whole edit when any inserted character is
 * a surrogate half, a symbol, or most kinds of punctuation, and otherwise accepts the edit
 * unchanged.
 */
package app.input;

import android.text.InputFilter;

public class SymbolInputFilter {
    /**
     * Filter that drops input containing symbols, punctuation or surrogate characters.
     */
    public static InputFilter[] create() {
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            for (int k = start; k < end; k++) {
                int type = Character.getType(source.charAt(k));
                // Surrogate halves are matched too, so any supplementary character, which takes
                // two chars in UTF-16, causes a rejection.
                if (type == Character.SURROGATE
                    || type == Character.OTHER_SYMBOL // Emojis are OTHER_SYMBOL
                    || type == Character.OTHER_PUNCTUATION
                    || type == Character.MATH_SYMBOL
                    || type == Character.CURRENCY_SYMBOL
                    || type == Character.MODIFIER_SYMBOL
                    || type == Character.END_PUNCTUATION
                    || type == Character.START_PUNCTUATION
                    || type == Character.DASH_PUNCTUATION // Dash ('-')
                    || type == Character.CONNECTOR_PUNCTUATION) {
                    // An empty result drops the entire inserted range, not just the offending
                    // character: pasting "ab!" inserts nothing.
                    return "";
                }
            }
            // Null tells the framework to keep the source text as typed.
            return null;
        }};
    }
}
