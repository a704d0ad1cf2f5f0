/*
 * Fragment that inflates a fixed introduction page and reads back one string argument set by
 * newInstance.
 */
package cn.talsatec.ai.ui.activity.lesson.introduce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;

/**
 * 课程简介Fragment
 */
public class LessonIntroduceFragment extends Fragment {


    /**
     * Set in onViewCreated from the arguments bundle; until then it is null.
     */
    String mData;
    /**
     * The string goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static LessonIntroduceFragment newInstance(String data) {
        LessonIntroduceFragment fragment = new LessonIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lesson_introduce_vp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mData = getArguments().getString("data");
    }

}
