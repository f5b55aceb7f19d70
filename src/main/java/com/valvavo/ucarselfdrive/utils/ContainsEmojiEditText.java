/*
 * An EditText that rejects an insertion of two or more characters if it contains a character
 * outside an allowed set, which excludes emoji stored as surrogate pairs. Before each change the
 * watcher saves the text and cursor. If the inserted part holds a disallowed character, it shows a
 * toast, restores the saved text and puts the cursor at the end. The suppressChange flag makes the
 * watcher skip the change its own setText causes, so the restore is neither checked again nor
 * saved as the new snapshot.
 */
package com.valvavo.ucarselfdrive.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.android.applibrary.utils.ToastUtils;

public class ContainsEmojiEditText extends EditText {

    private Context context;

    private int selectionEnd;
    private String previousText;
    /**
     * Set just before the restoring setText and cleared by the onTextChanged that setText
     * triggers.
     */
    private boolean suppressChange;


    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        setupTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!suppressChange) {
                    // This snapshot is skipped while suppressed, so the restore does not overwrite
                    // the text being restored.
                    selectionEnd = getSelectionEnd();
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!suppressChange) {
                    // A one-character insertion is never checked. One emoji outside the basic
                    // plane arrives as two surrogate chars, so count is 2 and the check runs;
                    // typing a single letter gives count 1 and is skipped.
                    if (count >= 2) {
                        // The newly inserted characters begin at start
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            suppressChange = true;
                            ToastUtils.showToast(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT);
                            // setText fires this watcher again right away; the flag set above
                            // makes that pass only clear the flag.
                            setText(previousText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                // Places the cursor after the last character; for restored text
                                // "ab" the cursor goes to 2.
                                Selection.setSelection((Spannable) text, text.length());
                            }
                        }
                    }
                } else {
                    suppressChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * =======================================检测是否有emoji字符=======================
     */

    public static boolean containsEmoji(String source) {
        // Stops at the first disallowed character and returns true; an empty string returns false.
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                isEmoji = true;
                break;
            }
        }
        return isEmoji;
    }

    private static boolean isValidChar(char value) {
        // No branch covers 0xD800 to 0xDFFF, so either half of a surrogate pair fails. Control
        // characters other than tab, line feed and carriage return also fail, as do 0xFFFE and
        // 0xFFFF.
        return (value == 0x0) || (value == 0x9) || (value == 0xA)
                || (value == 0xD) || ((value >= 0x20) && (value <= 0xD7FF))
                || ((value >= 0xE000) && (value <= 0xFFFD))
                || ((value >= 0x10000) && (value <= 0x10FFFF));
    }

}
