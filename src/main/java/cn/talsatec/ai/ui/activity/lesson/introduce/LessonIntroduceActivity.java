/*
 * Shows a course introduction screen whose layout and content depend on the group id passed in the
 * intent. onCreate reads the group id and title, inflates the layout chosen by getContentLayoutId,
 * binds the views, then asks the presenter for the introduction of that group. The presenter
 * returns the data through updateLessonIntroduceModel, which stores the model and runs updateUi to
 * fill in the texts, radio tabs, topic icons and topic rows. A scroll listener switches the title
 * bar between a transparent style and a white style as the content leaves or returns to the top.
 */
package cn.talsatec.ai.ui.activity.lesson.introduce;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.model.lesson.IntroduceInfo;
import cn.talsatec.ai.model.lesson.IntroduceModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.widget.ObservableScrollView;
import cn.talsatec.ai.ui.widget.ScrollViewListener;
import cn.talsatec.ai.ui.widget.TitleView;
import cn.talsatec.ai.util.DensityUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LessonIntroduceActivity extends MvpActivity<LessonIntroduceContract.Presenter>
        implements LessonIntroduceContract.View {

    /**
     * Null until updateLessonIntroduceModel runs, and updateUi reads it with no null check, so
     * updateUi must only be called after the model is stored.
     */
    private IntroduceModel mIntroduceModel;
    /**
     * Read from the intent before setContentView, because it selects the layout, the branch taken
     * in updateUi and the back icon of the transparent header.
     */
    private int mGroupId;
    /**
     * Shown only while the header is white; the transparent header clears the title text.
     */
    private String mTitle;
    // 滚动ScrollView
    private ObservableScrollView mScrollView;
    // 标题
    private TitleView mTitleView;
    // 简介
    private TextView mIntroduceDetailTv;
    // 自然拼读
    private TextView mNaturalFirstAgeTv;
    /**
     * Filled only by the natural branch of updateUi, which matches each child by its child group
     * id.
     */
    private TextView mNaturalSecondAgeTv;
    private TextView mNaturalFirstAgeInfoTv;
    private TextView mNaturalSecondAgeInfoTv;
    private TextView mAmountLessonTv;
    private TextView mAmountWordTv;
    // 进阶英语
    private TextView mAdvanceAgeTv;
    /**
     * Filled only by the advance branch of updateUi.
     */
    private TextView mAmountTopicTv;
    private TextView mAmountSentenceTv;
    // RadioGroup
    private RadioGroup mRadioGroup;
    // 功能话题
    private LinearLayout mTopicDetailLayout;
    /**
     * Four fixed icon slots in the order they are added in initView; addTopicIcon puts URL i into
     * slot i, so any URL past the fourth is never shown.
     */
    private List<ImageView> mTopicIconList = new ArrayList<>();


    static {
        // Runs once when the class is loaded, before any layout is inflated, so vector drawables
        // referenced from resources can load through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        // The plain natural id and both of its child ids share the natural layout; every other id,
        // the advance id included, gets the advance layout.
        int layoutResID;
        if (mGroupId == C.GROUP_ID_NATURAL || mGroupId == C.GROUP_ID_NATURAL_FIRST
        || mGroupId == C.GROUP_ID_NATURAL_SECOND) {
            layoutResID = R.layout.activity_lesson_introduce_natural;
        } else {
            layoutResID = R.layout.activity_lesson_introduce_advance;
        }
        return layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the enter transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Falls back to 7 when the intent has no groupId extra.
        mGroupId = getIntent().getIntExtra("groupId", 7);
        mTitle = getIntent().getStringExtra("title");
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        // The data arrives later, on the main thread, through updateLessonIntroduceModel.
        getPresenter().start();
        getPresenter().getLessonIntroduce(mGroupId);
    }

    private void initView() {
        mTitleView = findViewById(R.id.include_title);
        mScrollView = findViewById(R.id.scroll_bg);
        mIntroduceDetailTv = findViewById(R.id.intro_tv);
        // 设置TextView 滚动
        mIntroduceDetailTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mNaturalFirstAgeTv = findViewById(R.id.age_left_range_tv);
        mNaturalSecondAgeTv = findViewById(R.id.age_right_range_tv);
        mNaturalFirstAgeInfoTv = findViewById(R.id.age_left_info_tv);
        mNaturalSecondAgeInfoTv = findViewById(R.id.age_right_info_tv);
        mAdvanceAgeTv = findViewById(R.id.age_tv);
        mAmountLessonTv = findViewById(R.id.amount_lesson_tv);
        mAmountWordTv = findViewById(R.id.amount_word_tv);
        mAmountTopicTv = findViewById(R.id.amount_topic_tv);
        mAmountSentenceTv = findViewById(R.id.amount_sentence_tv);
        mRadioGroup = findViewById(R.id.radio_introduce);
        mTopicDetailLayout = findViewById(R.id.topic_detail_layout);
        // The order of these four calls fixes which icon URL index goes into which card.
        mTopicIconList.add(findViewById(R.id.topic_card_1));
        mTopicIconList.add(findViewById(R.id.topic_card_2));
        mTopicIconList.add(findViewById(R.id.topic_card_3));
        mTopicIconList.add(findViewById(R.id.topic_card_4));
        // 设置ScrollView滑动监听
        mScrollView.setOnScrollChangeListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The header changes only when the scroll crosses the top. From oldy 0 to y 12 it
                // turns white once; from 12 to 40 nothing changes; from oldy 5 back to y 0 it
                // turns transparent.
                if (y > 0) {
                    // 上滑
                    if (oldy <= 0) {
                        setWhiteHeader();
                    }
                } else {
                    // 下滑
                    if (oldy > 0) {
                        setTransparentHeader();
                    }
                }
            }
        });
    }

    /**
     * Switches the title bar to its scrolled style and shows the activity title.
     */
    public void setWhiteHeader() {
        Log.w("leashen", "换白色头部");
        mTitleView.setBackgroundColor(2);
        mTitleView.setTvTitleColor(2);
        mTitleView.setTitle(mTitle);
        mTitleView.setIvBackImageResource(1);
    }

    public void setTransparentHeader() {
        Log.w("leashen", "换透明头部");
        mTitleView.setBackgroundColor(1);
        mTitleView.setTvTitleColor(1);
        mTitleView.setTitle("");
        // Only the plain natural id gets the alternate back icon; its child ids and all other ids
        // use the same icon as the white header.
        if (mGroupId == C.GROUP_ID_NATURAL) {
            // 自然拼读
            mTitleView.setIvBackImageResource(2);
        } else {
            mTitleView.setIvBackImageResource(1);
        }
    }


    /**
     * Fills the screen from mIntroduceModel. The natural and advance ids each have their own
     * branch; any other id only sets the introduction text and the first child's topic rows.
     */
    private void updateUi() {
        mIntroduceDetailTv.setText(mIntroduceModel.getDetail());
        final List<IntroduceInfo> introduceInfoList = mIntroduceModel.getChildGroupList();
        if (mGroupId == C.GROUP_ID_NATURAL) {
            // 自然拼读
            for (int i = 0; i < introduceInfoList.size(); i++) {
                final IntroduceInfo introduceInfo = introduceInfoList.get(i);
                if (introduceInfoList.get(i).getChildGroupId() == C.GROUP_ID_NATURAL_FIRST) {
                    mNaturalFirstAgeTv.setText(introduceInfo.getAgeDetail());
                    mNaturalFirstAgeInfoTv.setText(listToString(introduceInfo.getBasisList()));
                }
                if (introduceInfoList.get(i).getChildGroupId() == C.GROUP_ID_NATURAL_SECOND) {
                    mNaturalSecondAgeTv.setText(introduceInfo.getAgeDetail());
                    mNaturalSecondAgeInfoTv.setText(listToString(introduceInfo.getBasisList()));
                }
            }
            // 设置课程量和单词量
            mAmountLessonTv.setText(mIntroduceModel.getLessonAmount());
            mAmountWordTv.setText(mIntroduceModel.getWordAmount());
            // 选中第一个RadioButton并监听
            mRadioGroup.check(mRadioGroup.getChildAt(0).getId());
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    Log.w("leashen", "checkId:" + checkId);
                    // The radio buttons here come from the layout, and checked button position i
                    // maps to list entry i.
                    for (int i = 0; i < introduceInfoList.size(); i++) {
                        if (checkId == radioGroup.getChildAt(i).getId()) {
                            addTopicDetail(introduceInfoList.get(i).getDetailList());
                        }
                    }
                }
            });
        } else if (mGroupId == C.GROUP_ID_ADVANCE) {
            // 进阶英语
            for (int i = 0; i < introduceInfoList.size(); i++) {
                final IntroduceInfo introduceInfo = introduceInfoList.get(i);
                mAdvanceAgeTv.setText(introduceInfo.getAgeDetail());
                boolean isChecked = i == 0;
                addRadioButton(isChecked, introduceInfo.getChildGroupName());
            }
            // 设置课程量、单词量、话题量、句子量
            mAmountLessonTv.setText(mIntroduceModel.getLessonAmount());
            mAmountWordTv.setText(mIntroduceModel.getWordAmount());
            mAmountTopicTv.setText(mIntroduceModel.getTopicAmount());
            mAmountSentenceTv.setText(mIntroduceModel.getSentenceAmount());
            // 选中第一个RadioButton并监听
            mRadioGroup.check(mRadioGroup.getChildAt(0).getId());
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    for (int i = 0; i < introduceInfoList.size(); i++) {
                        if (checkId == radioGroup.getChildAt(i).getId()) {
                            // Switching tabs reloads the icons first, then swaps the topic rows.
                            addTopicIcon(introduceInfoList.get(i).getTopicIcoList());
                            addTopicDetail(introduceInfoList.get(i).getDetailList());
                        }
                    }
                }
            });
            // The listener does not fire for the first check, so the first child's icons are
            // loaded here.
            addTopicIcon(introduceInfoList.get(0).getTopicIcoList());
        }
        // Both branches start by showing the first child's topic rows; an empty or null list skips
        // this step.
        if (introduceInfoList != null && introduceInfoList.size() > 0) {
            addTopicDetail(introduceInfoList.get(0).getDetailList());
        }
    }

    /**
     * Appends a newline after every entry, so ["a", "b"] gives "a\nb\n"; a null or empty list
     * gives "".
     */
    private String listToString(List<String> strings) {
        if (strings == null || strings.size() == 0) {
            return "";
        }
        StringBuilder info = new StringBuilder();
         if (strings != null) {
             for (int j = 0; j < strings.size(); j++) {
                 String value = strings.get(j);
                 info.append(value);
                 info.append("\n");
             }
         }
         return info.toString();
    }

    /**
     * Removing the button drawable leaves only the selector background to show the checked state.
     * Width 0 with weight 1 splits the group width evenly, so three tabs each take a third.
     */
    private void addRadioButton(boolean isChecked, String text) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(null);
        radioButton.setText(text);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextColor(getResources().getColor(R.color.tv_common_blue));
        radioButton.getPaint().setFakeBoldText(true);
        radioButton.setBackground(getDrawable(R.drawable.selector_radio_introduce));
        radioButton.setChecked(isChecked);

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams
                (0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        mRadioGroup.addView(radioButton, layoutParams);
    }


    private void addTopicDetail(List<String> stringList) {
        // Clears the layout before the empty check, so picking a tab with no rows still removes
        // the previous tab's rows.
        mTopicDetailLayout.removeAllViews();
        if (stringList == null || stringList.size() == 0) {
            return;
        }
        // 下方的话题
        for (int i = 0; i < stringList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(stringList.get(i));
            textView.setTextColor(getResources().getColor(R.color.tv_common_dark));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            Drawable drawable = getDrawable(R.drawable.blue_circle_8dp);
            // setCompoundDrawables does not size the drawable itself, so bounds are set from its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(DensityUtil.dp2px(this, 8));
            mTopicDetailLayout.addView(textView);
        }
    }

    /**
     * Loads URL i into slot i with Glide. With six URLs only four are loaded; with two, slots
     * three and four keep the images they had before.
     */
    private void addTopicIcon(List<String> iconList) {
        if (iconList == null || iconList.size() == 0) {
            return;
        }
        for (int i = 0; i < iconList.size(); i++) {
            if (i < mTopicIconList.size()) {
                Glide.with(this)
                        .load(iconList.get(i))
                        .into(mTopicIconList.get(i));
            }
        }
    }


    @Override
    public LessonIntroduceContract.Presenter createPresenter() {
        return new LessonIntroducePresenter();
    }


    @Override
    public void updateLessonIntroduceModel(IntroduceModel introduceModel) {
        // The model must be stored before updateUi, which reads it from the field.
        mIntroduceModel = introduceModel;
        updateUi();
    }
}
