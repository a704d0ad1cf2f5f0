/*
 * getInstans stores the lesson, option and survey ids and the answer type in the arguments, and
 * every later step reads them back. onViewCreated sets the question from type, starts the list
 * empty and fills it when optionList answers on the main thread. Tapping a row's child view flips
 * that option's select flag in place. submit builds the id list from the same adapter data and
 * sends it, with the trimmed comment, through putReviewReward.
 */
package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.EventbusConst;
import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.OptionBean;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.ui.adapter.LessonsEvaluateAdapter;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Details of a lesson evaluation: loads the detail options of the chosen answer (type 0 "满意",
 * 1 "不满意"), lets them be toggled and a comment typed, and posts the reply. The reply carries the
 * chosen answer's id followed by the toggled ones; on success the report hides its evaluate bar
 * and the dialog closes.
 */
public class DialogLessonsEvaluateDetails extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Created in onViewCreated. submit reads the selections straight from its data, so the flags
     * set by taps are the only selection state.
     */
    private LessonsEvaluateAdapter adapter;
    private EditText etContent;

    public static DialogLessonsEvaluateDetails getInstans(int lessonId, int optionId, int surveyId, int type) {
        DialogLessonsEvaluateDetails dialog = new DialogLessonsEvaluateDetails();
        Bundle bundle = new Bundle();
        bundle.putInt("lessonId", lessonId);
        bundle.putInt("optionId", optionId);
        bundle.putInt("surveyId", surveyId);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_lessons_evaluate_details, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        TextView titleTv = view.findViewById(R.id.title_tv);
        // Any type other than 0 gets the "unsatisfied" question.
        titleTv.setText(bundle.getInt("type") == 0 ? "您满意的地方有哪些？" : "您不满意的地方有哪些？");
        etContent = view.findViewById(R.id.et_code);
        view.findViewById(R.id.dialog_btn).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list so the dialog can show before the options arrive; setNewData
        // replaces it later.
        adapter = new LessonsEvaluateAdapter(R.layout.dialog_lessons_evaluate_option, new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the flag on the data object itself and redraws only that row; nothing else
                // records the choice.
                OptionBean.OptionsBean option = (OptionBean.OptionsBean) adapter.getData().get(position);
                option.setSelect(!option.isSelect());
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);

        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the adapter must be updated. A failed or empty reply leaves the list empty, so submit
        // then sends only the chosen answer's id.
        DataManager.getInstance().optionList(bundle.getInt("surveyId"), bundle.getInt("optionId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OptionBean>>() {
                    @Override
                    public void onNext(HttpResult<OptionBean> result) {
                        if (result != null && result.isSuccessful() && result.getData() != null) {
                            adapter.setNewData(result.getData().getOptions());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // When Check.isFastClick reports true, the tap is dropped, for both buttons.
        if (Check.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.dialog_btn) {
            submit();
        }
    }

    private void submit() {
        Bundle bundle = getArguments();
        // The chosen answer's id always leads, even when no detail option is toggled. For example,
        // optionId 3 with options 7 and 9 selected gives "3,7,9".
        StringBuilder optionIds = new StringBuilder().append(bundle.getInt("optionId"));
        for (OptionBean.OptionsBean option : adapter.getData()) {
            if (option.isSelect()) {
                optionIds.append(',').append(option.getId());
            }
        }
        // The comment is trimmed, so a blank entry is sent as an empty string.
        DataManager.getInstance().putReviewReward(bundle.getInt("surveyId"), optionIds.toString(),
                        etContent.getText().toString().trim(), bundle.getInt("lessonId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> result) {
                        // A null reply does nothing. A failed one shows the server's message and
                        // keeps the dialog open, so the user can submit again.
                        if (result != null && result.isSuccessful()) {
                            ToastUtil.showToast("感谢您的评价");
                            EventBus.getDefault().post(EventbusConst.DISMISS_Lessons_Evaluate);
                            // dismissAllowingStateLoss because the reply may arrive after the host
                            // has saved its state, where plain dismiss would throw.
                            dismissAllowingStateLoss();
                        } else if (result != null) {
                            ToastUtil.showToast(result.getErrMsg());
                        }
                    }
                });
    }
}
