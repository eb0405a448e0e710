/*
 * Set the listener and a target TextView, then call show. The dialog edits a copy of the view's
 * text, and only OK reports the new words back. The view itself is left untouched, so the listener
 * decides what to do with the text.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import destiny.lovelocketphotoframe.R;

/** Asks for the words of a TextView; OK hands them to the listener with the view. */
public class TextInputDialog {
    public interface OnTextSetListener {
        void onTextSet(View view, String text);
    }

    private final Context context;
    private OnTextSetListener listener;
    private View targetView;

    public TextInputDialog(Context context) {
        this.context = context;
    }

    public void setOnTextSetListener(OnTextSetListener listener) {
        this.listener = listener;
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setId(R.id.text_input);
        // targetView must be a TextView by the time show runs, or this cast fails; the field
        // starts out null.
        input.setText(((TextView) targetView).getText());
        new AlertDialog.Builder(context)
                .setTitle("Text")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read only when OK is pressed, so it must be set by then;
                        // one set after show still receives the text.
                        listener.onTextSet(targetView, input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
