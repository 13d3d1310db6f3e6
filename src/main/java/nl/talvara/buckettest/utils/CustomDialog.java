package nl.talvara.buckettest.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import nl.talvara.buckettest.R;

/**
 * AlertDialog built through static factories. None of them calls show(), so the caller must.
 */
public class CustomDialog extends android.app.AlertDialog {

    /**
     * Constructors are protected, so code outside this package gets instances through getDialog.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    protected CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Get a dialog window with positive/negative OnClick listener and 'OK' and 'Cancel' text on the
     * buttons. Then show() can be called on the dialog.
     * @param context         Current activity context
     * @param title           Title text to string
     * @param message         Message text to string
     * @param okListener      Listener that handles click action on 'OK' button
     * @return                CustomDialog instance.
     */
    public static CustomDialog getDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener){
        // The default cancel button simply cancels the dialog.
        return CustomDialog.getDialog(context, title, message, okListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
    }

    /**
     * Get a dialog window with positive/negative OnClick listener and 'OK' and 'Cancel' text on the
     * buttons. Then show() can be called on the dialog.
     *
     * @param context         Current activity context
     * @param title           Title text to string
     * @param message         Message text to string
     * @param okListener      Listener that handles click action on 'OK' button
     * @param cancelListener  Listener that handles click action on 'Cancel' button
     * @return                CustomDialog instance.
     */
    public static CustomDialog getDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener){
        // Button labels come from the R.string.OK and R.string.cancel resources of the given
        // context.
        return CustomDialog.getDialog(context, title, message, okListener, cancelListener, context.getString(R.string.OK), context.getString(R.string.cancel));
    }

    /**
     * Get a dialog window with positive/negative OnClick listener on the
     * buttons. Then show() can be called on the dialog.
     * @param context           Current activity context
     * @param title             Title text to string
     * @param message           Message text to string
     * @param okListener        Listener that handles click action on positive button
     * @param cancelListener    Listener that handles click action on negative button
     * @param textPositive      Text at positive button, if null positive button will be invisible
     * @param textNegative      Text at negative button, if null negative button will be invisible
     * @return                  CustomDialog instance.
     */
    public static CustomDialog getDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String textPositive, String textNegative){
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, textPositive, okListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, textNegative, cancelListener);
        return dialog;
    }

    /**
     * This create a custom dialog with a view that is added. Button names are defined by the calling
     * method.
     *
     * @param context           Current activity context
     * @param view              View to add to the dialog
     * @param okListener        Listener that handles click action on positive button
     * @param cancelListener    Listener that handles click action on negative button
     * @param textPositive      Text at positive button, if null positive button will be invisible
     * @param textNegative      Text at negative button, if null negative button will be invisible
     * @return                  CustomDialog instance.
     */
    public static CustomDialog getDialog(Context context, View view, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String textPositive, String textNegative){
        // No title or message is set here. Callers may set a title afterwards, as KeyboardHelper
        // does.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setView(view);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, textPositive, okListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, textNegative, cancelListener);
        return dialog;
    }
}
