/*
 * Leaves beforeTextChanged and onTextChanged empty, so subclasses implement only afterTextChanged,
 * which stays abstract.
 */
package cn.talsatec.ai.ui.widget;

import android.text.TextWatcher;

/**
 * TextWatcher whose callers only need afterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
