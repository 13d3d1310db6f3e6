package nl.talvara.buckettest.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import nl.talvara.buckettest.R;

public class KeyboardHelper {

    /**
     * Tapping the view opens a dialog with the numeric keyboard, prefilled with the view's current
     * text. Only OK copies the typed text back; there is no negative button.
     */
    public static void addNumericKeyboard(final Context context, final TextView view, final String title){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SoftKeyboardTextView softKeyboardTextView = new SoftKeyboardTextView(v.getContext());
                softKeyboardTextView.setText(String.valueOf(view.getText()));

                // hide keyboard
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The system keyboard is hidden first so it does not cover the dialog's own keys.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                final CustomDialog dialog = CustomDialog.getDialog(context, softKeyboardTextView, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        view.setText(softKeyboardTextView.getText());
                    }
                }, null, context.getResources().getString(R.string.OK), null);

                dialog.setTitle(title);
                dialog.show();
            }
        });

    }

    /**
     * Hides the soft keyboard for whichever view currently has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
