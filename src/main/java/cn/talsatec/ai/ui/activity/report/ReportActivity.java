/*
 * Shows the learning report for one lesson and the actions that follow from it. onCreate reads the
 * lesson id, class-lesson id and source page from the intent, then asks the presenter to sync the
 * report. onGetReportSync then picks the plain or the mixed report request by fromPage.
 * onGetLearnReport stores the ReportModel and builds the views from it, and onGetEvaluateList
 * fills optionsList for the satisfaction buttons. reportModel and optionsList are the state these
 * callbacks share with the click handlers. The EventBus registration in onCreate is paired with
 * the unregistration in onDestroy, which also clears the shared audio player.
 */
package cn.talsatec.ai.ui.activity.report;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.EventbusConst;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.bean.LessonsEvaluaBean;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityReportBinding;
import cn.talsatec.ai.event.LoginChangeEvent;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.GameScores;
import cn.talsatec.ai.model.lesson.MddScores;
import cn.talsatec.ai.model.lesson.ReportModel;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.dialog.DialogLessonsEvaluateDetails;
import cn.talsatec.ai.ui.dialog.DialogWxShare;
import cn.talsatec.ai.ui.widget.ObservableScrollView;
import cn.talsatec.ai.ui.widget.ScrollViewListener;
import cn.talsatec.ai.ui.widget.StarView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.demo.play.utils.DensityUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the MVP view for ReportPresenter and as the click listener for the ids bound in
 * initView.
 */
public class ReportActivity extends MvpActivity<ReportContract.Presenter> implements ReportContract.View, View.OnClickListener {
    private ActivityReportBinding binding;
    //  课程id
    private int lessonId;
    //  从哪里到此页
    private int fromPage;
    //    班级课程id
    private int userSchId;
    /**
     * Set only by onGetLearnReport. It stays null until the report arrives, and the share click,
     * viewBindData and onGetEvaluateList all check it first.
     */
    private ReportModel reportModel;
    private IWXAPI mWxApi;

    /**
     * Holds the options from the latest accepted onGetEvaluateList. The list is replaced as a
     * whole and is searched by content text when a satisfaction button is clicked.
     */
    List<LessonsEvaluaBean.OptionRspBean.OptionsBean> optionsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        // Turns off the enter transition and runs before super.onCreate.
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        // The binding must exist before initView and the presenter callbacks use it.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        EventBus.getDefault().register(this);
        if (null != getIntent()) {
            // lessonId and userSchId fall back to -1 when their extras are absent. fromPage falls
            // back to 2, which selects getLearnReport in onGetReportSync.
            lessonId = getIntent().getIntExtra("lesson_id", -1);
            userSchId = getIntent().getIntExtra("user_sch_id", -1);
            //  从哪里进入此页
            fromPage = getIntent().getIntExtra("from_page", 2);
        }
        // Login status 2 shows the tourist overlay. loginOut keeps the overlay in step with later
        // login changes.
        if (SPUtil.getInt(C.KEY_SP_LOGIN_STATUS) == 2) {
            binding.viewTouristReport.setVisibility(View.VISIBLE);
        }
        initView();
        // onGetReportSync goes on to load the report, while onGetReportSyncError shows the retry
        // view instead.
        getPresenter().reportSync(lessonId);

        // Creates the WeChat API handle that the share dialog later passes to sendWxLink.
        mWxApi = WXAPIFactory.createWXAPI(ReportActivity.this, "YOUR_WX_APP_ID", false);
        EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.VIEW_REPORT);
        //  上报查看报告
        getPresenter().uploadState(String.valueOf(lessonId), "16");

    }

    private void initView() {
        // Any scroll offset other than zero gives the title bar values 1, 2, 2 for back icon,
        // background and title color. Scrolling back to the very top restores 2, 1, 1. For
        // example, y=1 gives back icon 1 and background 2.
        binding.scrollView.setOnScrollChangeListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                if (y != 0) {
                    binding.includeTitle.setIvBackImageResource(1);
                    binding.includeTitle.setBackgroundColor(2);
                    binding.includeTitle.setTvTitleColor(2);
                } else {
                    binding.includeTitle.setIvBackImageResource(2);
                    binding.includeTitle.setBackgroundColor(1);
                    binding.includeTitle.setTvTitleColor(1);
                }
            }
        });
        // All six ids are routed to onClick below.
        bindOnClickLister(this, new int[]{R.id.tv_share, R.id.tv_ignore, R.id.tv_standard, R.id.tv_unsatisfied, R.id.tv_argin, R.id.btn_report_all});
        setUserAvatar();
    }

    private void setUserAvatar() {
        // Loads the stored avatar as an 80dp center-cropped square. Nothing is loaded when no
        // avatar is stored, and an IllegalArgumentException from the load is printed and ignored.
        // viewBindData loads into the same ImageView again once the report arrives.
        try {
            if (!TextUtils.isEmpty(SPUtil.getString(C.KEY_SP_USER_AVATAR))) {
                int dp = DensityUtil.dip2px(this, 80f);
                RequestOptions options = new RequestOptions().transforms(new CenterCrop()).override(dp, dp);
                Glide.with(APPApplication.context()).load(new GlideDynamicNormalUrl(SPUtil.getString(C.KEY_SP_USER_AVATAR))).apply(options).into(binding.ivUserHead);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the report views from reportModel and does nothing when it is null. Audio and game
     * rows are appended to llMdd and llGame without clearing them first, so each call adds its
     * rows after any already there.
     */
    private void viewBindData() {
        if (null != reportModel) {
            binding.tvUserName.setText(reportModel.getUserName());
            binding.tvLessonName.setText(reportModel.getLessonName());
            binding.starView.setStarNum(reportModel.getTotalStar());
            binding.tvSayCount.setText(reportModel.getMddAmount() + "");
            binding.tvInteractiveCount.setText(reportModel.getInteractionAmount() + "");
            binding.tvCookiesCount.setText(reportModel.getRewardAmount() + "");
            //  设置头像
            if (!TextUtils.isEmpty(reportModel.getUserAvatar())) {
                Glide.with(this).load(new GlideDynamicNormalUrl(reportModel.getUserAvatar())).into(binding.ivUserHead);
            } else if (PreLoad.getLoginModel() != null && PreLoad.getLoginModel().getSex() == 2) {
                Glide.with(this).load(getDrawable(R.mipmap.avatar_girl)).into(binding.ivUserHead);
            } else {
                Glide.with(this).load(getDrawable(R.mipmap.avatar_boy)).into(binding.ivUserHead);
            }
            //  设置学习状态  1 完成
            if (reportModel.getFinishState() == 1) {
                // Finished lessons show the star rating. Any other state hides the stars while
                // keeping their space (INVISIBLE) and shows the unfinished text.
                binding.ivTopBg.setBackgroundResource(R.mipmap.bg_report);
                binding.starView.setVisibility(View.VISIBLE);
                binding.tvFinishState.setVisibility(View.INVISIBLE);
            } else {
                binding.ivTopBg.setBackgroundResource(R.mipmap.bg_report_not_finish);
                binding.starView.setVisibility(View.INVISIBLE);
                binding.tvFinishState.setVisibility(View.VISIBLE);
            }
            // Comments are rendered as HTML. When a comment is empty its text is left untouched
            // here, and its whole section is hidden further down.
            if (!TextUtils.isEmpty(reportModel.getTeacherComments())) {
                binding.tvTeacherSay.setText(Html.fromHtml(reportModel.getTeacherComments()));
            }
            if (!TextUtils.isEmpty(reportModel.getLessonComments())) {
                binding.tvCourseSay.setText(Html.fromHtml(reportModel.getLessonComments()));
            }
            // Only switch value 1 shows the sound view; every other value removes it from the
            // layout.
            binding.soundView.setVisibility(reportModel.getSoundmarkSwitch() == 1 ? View.VISIBLE : View.GONE);
            // A null or empty list hides clAudio. Otherwise one item_report_audio row is inflated
            // for each entry.
            if (null != reportModel.getMddScores() && !reportModel.getMddScores().isEmpty()) {
                for (int i = 0; i < reportModel.getMddScores().size(); i++) {
                    MddScores mddScores = reportModel.getMddScores().get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_report_audio, null);
                    TextView tvLessonName = view.findViewById(R.id.tv_lesson_name);
                    // llChildVoice and llBabySound both resolve ll_baby_sound, so the click target
                    // and the colored background are the same view.
                    View llChildVoice = view.findViewById(R.id.ll_baby_sound);
                    ImageView childPlayBtn = view.findViewById(R.id.report_baby_play_btn);
                    View rlNormalVoice = view.findViewById(R.id.ll_normal_sound);
                    ImageView normalPlayBtn = view.findViewById(R.id.report_normal_play_btn);
                    TextView tvPlay = view.findViewById(R.id.tv_play);
                    LinearLayout llBabySound = view.findViewById(R.id.ll_baby_sound);
                    StarView starView = view.findViewById(R.id.starView);
                    // Switch value 1 shows the phonetic text as HTML and value 2 shows the plain
                    // content. Any other value leaves the label as inflated.
                    if (reportModel.getSoundmarkSwitch() == 1) {
                        //  音标样式
                        tvLessonName.setText(Html.fromHtml(mddScores.getContentSoundmark()));
                    } else if (reportModel.getSoundmarkSwitch() == 2) {
                        //  单词样式
                        tvLessonName.setText(mddScores.getContent());
                    }
                    //  是否开始评测 true false  开始评测则已有分数
                    if (mddScores.getPlayed()) {
                        // Played entries show their stars over a yellow child-recording button.
                        // Unplayed ones show the play prompt over a gray button.
                        starView.setStarNum(mddScores.getStar());
                        starView.setVisibility(View.VISIBLE);
                        tvPlay.setVisibility(View.INVISIBLE);
                        llBabySound.setBackgroundResource(R.drawable.bg_shape_button_yellow_ffbe4d);
                    } else {
                        starView.setVisibility(View.INVISIBLE);
                        tvPlay.setVisibility(View.VISIBLE);
                        llBabySound.setBackgroundResource(R.drawable.bg_shape_button_gray_cccccc);
                    }
                    // The child recording plays only when the entry was played and has a
                    // repeatUrl. Otherwise a toast tells the user which of the two is missing.
                    llChildVoice.setOnClickListener((view1) -> {
                        if (!mddScores.getPlayed()) {
                            ToastUtil.showWrapTextToast("您没有参与此次评测哦");
                        } else {
                            if (TextUtils.isEmpty(mddScores.getRepeatUrl())) {
                                ToastUtil.showWrapTextToast("没有录音文件");
                            } else {
                                AssetPlayerManager assetPlayerManager = AssetPlayerManager.getInstance();
                                // The button's drawable must be an AnimationDrawable, or this cast
                                // throws.
                                AnimationDrawable animationDrawable = (AnimationDrawable) childPlayBtn.getDrawable();
                                // A new listener is attached on every click and removes itself on
                                // completion or on stop. It also returns the animation to its
                                // first frame, so the icon comes back to rest.
                                assetPlayerManager.addOnCompletedListener(new AssetPlayerManager.OnCompletedListener() {

                                    @Override
                                    public void onCompleted(String text) {
                                        animationDrawable.selectDrawable(0);
                                        animationDrawable.stop();
                                        assetPlayerManager.removeCompletedListener(this);
                                    }

                                    @Override
                                    public void onStop(String text) {
                                        animationDrawable.selectDrawable(0);
                                        animationDrawable.stop();
                                        assetPlayerManager.removeCompletedListener(this);
                                    }
                                });
                                // The animation starts before playback is requested, so the icon
                                // is already moving when audio begins.
                                animationDrawable.start();
                                assetPlayerManager.playshortAudioFromLocal(mddScores.getRepeatUrl());
                            }
                        }
                    });

                    // The standard recording has no played check; only an empty standardUrl blocks
                    // it.
                    rlNormalVoice.setOnClickListener((view1) -> {
                        if (TextUtils.isEmpty(mddScores.getStandardUrl())) {
                            ToastUtil.showWrapTextToast("没有录音文件");
                        } else {
                            AssetPlayerManager assetPlayerManager = AssetPlayerManager.getInstance();
                            AnimationDrawable animationDrawable = (AnimationDrawable) normalPlayBtn.getDrawable();
                            assetPlayerManager.addOnCompletedListener(new AssetPlayerManager.OnCompletedListener() {

                                @Override
                                public void onCompleted(String text) {
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();
                                    assetPlayerManager.removeCompletedListener(this);
                                }

                                @Override
                                public void onStop(String text) {
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();
                                    assetPlayerManager.removeCompletedListener(this);
                                }
                            });
                            animationDrawable.start();
                            assetPlayerManager.playshortAudioFromLocal(mddScores.getStandardUrl());
                        }
                    });
                    binding.llMdd.addView(view);
                    // Dividers go between rows but not after the last one. For example, three
                    // entries give three rows and two dividers.
                    if (i < reportModel.getMddScores().size() - 1) {
                        View lineView = LayoutInflater.from(this).inflate(R.layout.view_line, null);
                        binding.llMdd.addView(lineView);
                    }
                }
            } else {
                binding.clAudio.setVisibility(View.GONE);
            }

            // Sections whose comment text is empty are removed from the layout.
            if (TextUtils.isEmpty(reportModel.getTeacherComments())) {
                binding.clTeacherReviews.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(reportModel.getLessonComments())) {
                binding.clStudyOutcome.setVisibility(View.GONE);
            }

            // Uses the same pattern as the audio list: one item_report_game row per entry with a
            // divider between rows. A null or empty list hides clGame.
            if (null != reportModel.getGameScores() && !reportModel.getGameScores().isEmpty()) {
                for (int i = 0; i < reportModel.getGameScores().size(); i++) {
                    GameScores gameScores = reportModel.getGameScores().get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_report_game, null);
                    TextView tvGameName = view.findViewById(R.id.tv_game_name);
                    StarView starView = view.findViewById(R.id.starView);
                    TextView tvPlay = view.findViewById(R.id.tv_play);
                    tvGameName.setText(gameScores.getGameName());
                    //  是否开始游戏 true false  开始游戏则已有分数
                    if (gameScores.getPlayed()) {
                        // Played games show their stars; unplayed ones show the play prompt in the
                        // same place.
                        starView.setStarNum(gameScores.getStar());
                        starView.setVisibility(View.VISIBLE);
                        tvPlay.setVisibility(View.INVISIBLE);
                    } else {
                        starView.setVisibility(View.INVISIBLE);
                        tvPlay.setVisibility(View.VISIBLE);
                    }
                    binding.llGame.addView(view);
                    if (i < reportModel.getGameScores().size() - 1) {
                        View lineView = LayoutInflater.from(this).inflate(R.layout.view_line, null);
                        binding.llGame.addView(lineView);
                    }
                }
            } else {
                binding.clGame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The session choice sends type 0 and the timeline choice sends type 1 through the presenter,
     * using the WeChat handle made in onCreate.
     */
    private void showShareDialog() {
        DialogWxShare dialogWxShare = new DialogWxShare();
        dialogWxShare.setOnClickListner(new DialogWxShare.OnClickListner() {

            @Override
            public void onSessionClick() {
                getPresenter().sendWxLink(mWxApi, 0);
            }

            @Override
            public void onTimelineClick() {
                getPresenter().sendWxLink(mWxApi, 1);
            }
        });
        dialogWxShare.show(getSupportFragmentManager(), "dialog report share");
    }

    @Override
    public ReportContract.Presenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    public void onGetLearnReport(ReportModel reportModel) {
        // Logged-in users request the evaluation list again here, because onGetEvaluateList
        // ignores lists that arrive while reportModel is still null. The sync overlays are hidden
        // 300 ms after binding.
        this.reportModel = reportModel;
        //  获取评价list
        if (SPUtil.isLoginSuccess()) {
            getPresenter().getEvaluateList();
        }
        viewBindData();
        binding.synError.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.synError.setVisibility(View.GONE);
                binding.dataSyn.setVisibility(View.GONE);
            }
        }, 300L);
    }

    @Override
    public void onGetShareData(ShareInfoModel shareInfoModel) {
        //  弹出分享弹框
        showShareDialog();
    }

    @Override
    public void onGetEvaluateList(List<LessonsEvaluaBean.OptionRspBean.OptionsBean> options) {
        // The evaluation panel appears only once a report is loaded and its survey state is true.
        // Otherwise the options are dropped and optionsList keeps its previous contents.
        if (null != reportModel && reportModel.isSurveyState()) {
            binding.viewEvaluate.setVisibility(View.VISIBLE);
            optionsList.clear();
            optionsList.addAll(options);
        }
    }

    @Override
    public void onGetReportSync() {
        // fromPage 2, which is also the default, loads the plain report, and any other value loads
        // the mixed report. Both requests use userSchId and lessonId from the intent.
        if (fromPage == 2) {
            getPresenter().getLearnReport(userSchId, lessonId);
        } else {
            getPresenter().getMixLearnReport(userSchId, lessonId);
        }

        // Users whose login status is not 2 also fetch the evaluation list at this point.
        if (SPUtil.getInt(C.KEY_SP_LOGIN_STATUS) != 2) {
            getPresenter().getEvaluateList();
        }
    }

    @Override
    public void onGetReportSyncError() {
        // Shows the retry view. Clicking tv_argin hides it again and restarts the sync.
        binding.synError.setVisibility(View.VISIBLE);
        binding.dataSyn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any handling.
        if (Check.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_share:
                //  点击获取分享内容
                if (null != reportModel) {
                    // Does nothing until the report has loaded. The class-lesson id comes from the
                    // report, not from the intent.
                    getPresenter().getShareData(lessonId, SPUtil.getLoginUserId(), reportModel.getUserSchId());
                }
                break;
            case R.id.tv_standard:
                //  点击标准数据回传type 0
                for (int i = 0; i < optionsList.size(); i++) {
                    if ("满意".equals(optionsList.get(i).getContent())) {
                        LessonsEvaluaBean.OptionRspBean.OptionsBean bean = optionsList.get(i);
                        showLessonsEvaluateDetailsDialog(bean, 0);
                        break;
                    }
                }
                break;
            case R.id.tv_unsatisfied:
                //  点击不满意数据回传type 1
                for (int i = 0; i < optionsList.size(); i++) {
                    if ("不满意".equals(optionsList.get(i).getContent())) {
                        LessonsEvaluaBean.OptionRspBean.OptionsBean bean = optionsList.get(i);
                        showLessonsEvaluateDetailsDialog(bean, 1);
                        break;
                    }
                }
                break;
            case R.id.tv_ignore:
                // Ignoring only hides the panel for the current screen.
                binding.viewEvaluate.setVisibility(View.GONE);
                break;
            case R.id.tv_argin:
                //  点击加载重新同步数据结果
                getPresenter().reportSync(lessonId);
                // Swaps the error view for the syncing view while the new sync runs.
                binding.synError.setVisibility(View.GONE);
                binding.dataSyn.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_report_all:
                //  显示绑定手机页，绑定手机/注册
                AppRouter.showBindPhoneActivity(this, lessonId);
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared AssetPlayerManager used by the row click handlers, then unregisters
        // from EventBus as registered in onCreate.
        AssetPlayerManager.getInstance().clearPlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both satisfaction buttons use this. The dialog receives the lesson id, the option's id and
     * survey id, and type 0 for satisfied or 1 for unsatisfied.
     */
    private void showLessonsEvaluateDetailsDialog(LessonsEvaluaBean.OptionRspBean.OptionsBean bean, int type) {
        DialogLessonsEvaluateDetails dialogLessonsEvaluateDetails =
                DialogLessonsEvaluateDetails.getInstans(lessonId, bean.getId(), bean.getSurveyId(), type);
        dialogLessonsEvaluateDetails.show(getSupportFragmentManager(), "dialog report share");
    }

    /**
     * Every posted String reaches this method, but only DISMISS_Lessons_Evaluate hides the
     * evaluation panel.
     */
    @Subscribe
    public void dismissDialog(String eventString) {
        if (EventbusConst.DISMISS_Lessons_Evaluate.equals(eventString)) {
            binding.viewEvaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and re-applies the onCreate rule: status 2 shows the tourist
     * overlay, and any other status hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginChangeEvent event) {
        if (SPUtil.getInt(C.KEY_SP_LOGIN_STATUS) == 2) {
            binding.viewTouristReport.setVisibility(View.VISIBLE);
        } else {
            binding.viewTouristReport.setVisibility(View.GONE);
        }
    }
}
