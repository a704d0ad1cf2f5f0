/*
 * Dialog fragment base whose onCreate only calls the superclass, so subclasses get plain
 * AppCompatDialogFragment behaviour.
 */
package cn.talsatec.ai.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

public class BaseDialog extends AppCompatDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
