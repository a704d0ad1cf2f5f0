package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;

/**
 * Congratulates on finishing every lesson of the map; the button closes it. Made with the bare
 * constructor, which sets its own texts.
 */
public class DialogLessonsComplete extends DialogAlert {

    public DialogLessonsComplete() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "恭喜你");
        bundle.putString("content", "你已经学完全部课程啦，继续加油哦！");
        bundle.putString("button", "好的");
        setArguments(bundle);
    }
}
