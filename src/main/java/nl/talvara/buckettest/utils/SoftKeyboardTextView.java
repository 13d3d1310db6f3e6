/*
 * Builds a vertical view with a large text label above an in-app keyboard, loaded from an XML key
 * layout, that edits the label's text. Each key press reaches a listener holding that same
 * TextView, which turns the key code into an edit of the text. Callers reach the content through
 * setText and getText. Tapping the label shows and enables the keyboard and asks the system input
 * method to hide, so only the in-app keys are used.
 */
package nl.talvara.buckettest.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.talvara.buckettest.R;

public class SoftKeyboardTextView extends LinearLayout {

    private TextView textView;

    public SoftKeyboardTextView(final Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        textView = new TextView(context);
        // Size is applied in pixels, because getDimension already returns the resource converted
        // to pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.activity_text_size_large));

        Keyboard keyboard = new Keyboard(context, R.xml.method);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; addView places it below the label later.
        final KeyboardView keyboardView = (KeyboardView) inflater.inflate(R.layout.keyboard, null);
        keyboardView.setKeyboard(keyboard);
        // Key previews are off, so presses show no pop-up.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new MyKeyboardActionListener(textView));

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setEnabled(true);

                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        addView(textView, labelLayoutParams);
        addView(keyboardView);

    }

    public void setText(String text){
        this.textView.setText(text);
    }

    public String getText(){
        return String.valueOf(this.textView.getText());
    }

    private class MyKeyboardActionListener implements KeyboardView.OnKeyboardActionListener
    {
        private TextView textView;

        public MyKeyboardActionListener(TextView view)
        {
            textView = view;
        }

        /**
         * Maps key codes to edits. -1 does nothing, 100 appends a dot, 200 toggles a minus sign,
         * 300 clears, and 400 deletes the last character. Any other code appends its decimal
         * digits, so code 7 appends "7".
         */
        public void onKey(int primaryCode, int[] keyCodes)
        {
            CharSequence charSequence = textView.getText();

            switch (primaryCode)
            {
                case -1:
                    break;
                case 100:
                    textView.setText(charSequence + ".");
                    break;
                case 200:
                    String newString = "";
                    // If any minus sign is present, all of them are removed; otherwise one is
                    // prepended. So "12.5" becomes "-12.5" and back again.
                    if(charSequence.toString().indexOf("-") != -1){
                        newString = charSequence.toString().replaceAll("-", "");
                    } else {
                        newString = "-" + charSequence;
                    }
                    textView.setText(newString);
                    break;
                case 300:
                    textView.setText("");
                    break;
                case 400:
                    // Empty text is left unchanged, so no negative end index is used.
                    if (charSequence.length() > 0)
                    {
                        textView.setText(charSequence.subSequence(0, charSequence.length() - 1));
                    }
                    break;
                default:
                    textView.setText(charSequence + String.valueOf(primaryCode));
            }
        }

        /**
         * The remaining interface callbacks are required by KeyboardView but do nothing here.
         */
        public void onPress(int arg0)
        {
        }

        public void onRelease(int primaryCode)
        {
        }

        public void onText(CharSequence text)
        {
        }

        public void swipeDown()
        {
        }

        public void swipeLeft()
        {
        }

        public void swipeRight()
        {
        }

        public void swipeUp()
        {
        }
    }
}
