/*
 * Splits the text of a MultiAutoCompleteTextView into tokens at any of a given set of separator
 * characters. Start and end are found by scanning backward and forward from the cursor. A finished
 * token gets the preferred separator and a space appended, with any spans kept.
 */
package app.ui.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

public class SeparatorTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    public ArrayList<Character> separators;

    /**
     * At least one separator is required, because terminateToken reads the first entry.
     */
    public SeparatorTokenizer(char[] separatorChars) {
        separators = new ArrayList<>(separatorChars.length);
        for (char separator : separatorChars)
            separators.add(separator);
    }

    /**
     * Walks back to just after the nearest separator, then skips spaces up to the cursor. With
     * separator ',', text "a, bc" and cursor 5, the walk stops at 2 and the space moves it to 3.
     */
    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        while (i > 0 && !separators.contains(text.charAt(i - 1)))
            i--;

        while (i < cursor && text.charAt(i) == ' ')
            i++;

        return i;
    }

    /**
     * Returns the index of the first separator at or after the cursor, or the text length if there
     * is none.
     */
    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();

        while (i < len) {
            if (separators.contains(text.charAt(i))) {
                return i;
            } else {
                i++;
            }
        }

        return len;
    }

    /**
     * Trailing spaces are ignored when checking whether the text already ends in a separator; if
     * it does, the text is returned unchanged. Otherwise the first separator is appended, or the
     * second if the first is a space: with separators {' ', ';'}, "ab" becomes "ab; ".
     */
    @Override
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();

        while (i > 0 && text.charAt(i - 1) == ' ')
            i--;

        if (i > 0 && separators.contains(text.charAt(i - 1))) {
            return text;
        } else {
            Character terminator =
                    separators.size() > 1 && separators.get(0) == ' ' ?
                            separators.get(1) :
                            separators.get(0);
            String terminate = "" + terminator + " ";
            // Spans are copied onto the longer string so styled tokens already in the text keep
            // their formatting.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + terminate);
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text + terminate;
            }
        }
    }
}
