/*
 * A bottom popup with its own text field that writes into a target EditText elsewhere.
 * setTargetEdit must run before show: it copies the target's text, input type, filters and key
 * listener into the popup field. From then on, each text change in the popup is trimmed and
 * written to the target. The send button or the IME send/Enter action commits the text and
 * dismisses the popup. The paste button fills the field with only the ASCII letters and digits
 * from the clipboard. show requests focus and the keyboard, then places the popup at the bottom of
 * the parent's window.
 */
package com.m3839.sdk.common.view.floatedit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ClipboardUtils;
import com.m3839.sdk.common.util.KeyBoardUtils;

/**
 * @Description: HykbFloatInputWindow
 */

public class HykbFloatInputWindow extends PopupWindow {
    /**
     * inputEdit is the popup's own field; targetEdit is the field that receives its text.
     */
    private EditText inputEdit, targetEdit;
    private Context context;
    private View contentView;
    private boolean isOpenKeyboard = false;

    public HykbFloatInputWindow(final Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.hykb_widget_float_pop, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        initView();

        // The field starts false and no setter can run before the constructor returns, so this
        // branch does not open the keyboard; show opens it instead.
        if (isOpenKeyboard) {
            openKeyboard();
        }

    }


    private void initView() {
        Button sendBtn = contentView.findViewById(R.id.btn_send);
        Button pasteBtn = contentView.findViewById(R.id.btn_paste);
        inputEdit = contentView.findViewById(R.id.edit_input);
        inputEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from replacing the field with its fullscreen
        // extract editor.
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from inputEdit and trimmed on every keystroke; typing "ab "
                // sets the target to "ab".
                String text = inputEdit.getText().toString().trim();
                setTargetEditContent(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // keyEvent can be null for IME actions, so actionId is checked first. The event is
                // consumed even when the text is blank, and in that case the popup stays open.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        String text = inputEdit.getText().toString().trim();
                        setTargetEditContent(text);
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    String text = inputEdit.getText().toString().trim();
                    setTargetEditContent(text);
                } else {
                    // A blank field clears the target instead of leaving its old text.
                    setTargetEditContent("");
                }

                // The keyboard is hidden before dismissing, so it does not linger after the popup
                // closes.
                KeyBoardUtils.hideInputKeyboard(context, inputEdit);
                dismiss();

            }
        });

        pasteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String paste = ClipboardUtils.paste(context);
                String rightText = getRightText(paste);
                // Empty or null results leave the current text untouched.
                if (!TextUtils.isEmpty(rightText)) {
                    inputEdit.setText(rightText);
                    inputEdit.setSelection(rightText.length());
                }
            }
        });
    }

    // 设置将要编辑的内容
    private void setTargetEditContent(String text) {
        if (targetEdit != null) {
            targetEdit.setText(text);
        }

    }

    /**
     * 只保留字母和数字
     */
    private String getRightText(String str) {
        // An empty clipboard string returns null, which the paste handler treats as empty.
        if (str.length() < 1) {
            return null;
        } else {
            char[] ch = str.toCharArray();
            int k = 0;
            char[] temp = new char[ch.length];
            for (int i = 0; i < ch.length; i++) {
                if (ch[i] >= '0' && ch[i] <= '9') {
                    temp[k] = ch[i];
                    k++;
                } else if (ch[i] >= 'A' && ch[i] <= 'Z') {
                    temp[k] = ch[i];
                    k++;
                } else if (ch[i] >= 'a' && ch[i] <= 'z') {
                    temp[k] = ch[i];
                    k++;
                }
            }
            String result = String.valueOf(temp);
            return result.trim();
        }

    }

    /**
     * 打开键盘
     */
    public void openKeyboard() {

        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the UI thread.
        final Handler h = new Handler();
        if (inputEdit != null) {
            inputEdit.setFocusable(true);
            inputEdit.requestFocus();
        }
        // The runnable runs 100 ms later, after show has already called showAtLocation. Any
        // failure from the input method service is swallowed.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEdit, 0);
                } catch (Exception e) {

                }
            }
        }, 100);
    }


    public boolean isOpenKeyboard() {
        return isOpenKeyboard;
    }

    public void setOpenKeyboard(boolean openKeyboard) {
        isOpenKeyboard = openKeyboard;
    }

    /**
     * targetEdit must be non-null. Because targetEdit is assigned first, the setText call fires
     * the watcher, which writes a trimmed copy back into the target. Filters are copied after the
     * text is set, so the copied text is not filtered.
     */
    public void setTargetEdit(EditText targetEdit) {
        this.targetEdit = targetEdit;
        inputEdit.setText(targetEdit.getText());
        inputEdit.setSelection(this.targetEdit.length());
        inputEdit.setInputType(this.targetEdit.getInputType());
        inputEdit.setFilters(this.targetEdit.getFilters());
        inputEdit.setKeyListener(this.targetEdit.getKeyListener());
    }

    public void show(View parent) {

        openKeyboard();

        // Gravity BOTTOM with zero offsets puts the popup flush with the bottom of the parent's
        // window, spanning its width.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
