package cn.talsatec.ai.ui.fragment.lesson;

import androidx.fragment.app.Fragment;

/**
 * Camera preview fragment of the lesson screen. LessonClassActivity only declares a field of this
 * type and never creates or shows it, so it has no content.
 */
public class Camera2BasicFragment extends Fragment {
}
