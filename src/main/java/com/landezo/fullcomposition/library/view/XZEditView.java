/*
 * An EditText that tells an optional listener about each delete key press before normal key
 * handling, and gives the input method a plain BaseInputConnection. That connection reports input
 * type none and always returns one space as the text before the cursor.
 */
package com.landezo.fullcomposition.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class XZEditView extends AppCompatEditText {

    private int positionSelect = 0;
    private long time = 0;

    public XZEditView(Context context) {
        super(context);
    }

    public XZEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XZEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnBackspacePressListener backspaceListener;

    public void setOnBackspacePressListener(OnBackspacePressListener backspaceListener) {
        this.backspaceListener = backspaceListener;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Runs for each delete key-down event while a listener is set, before super handles the
        // key, so the listener sees the text before the deletion; the event is never consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_DEL && backspaceListener != null) {
            backspaceListener.onBackspacePressed();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        outAttrs.actionLabel = null;
        //阻止软键盘的显示
        outAttrs.inputType = InputType.TYPE_NULL;

        // Passing false marks this view as not a full editor.
        InputConnection connection = new BaseInputConnection(this, false) {

            @Override
            public String getTextBeforeCursor(int n, int flags) {
                // Ignores n and flags, so the input method always sees one character before the
                // cursor.
                return " ";
            }
        };
        return connection;
    }

    public interface OnBackspacePressListener {
        void onBackspacePressed();
    }

    public int getPositionSelect() {
        return positionSelect;
    }

}
