/*
 * Lets the user fill in or edit a profile (avatar, nickname, gender, birthday, learning level and
 * address) and passes it to the presenter to save. onCreate copies the profile cached in PreLoad
 * into mEditingModel, forces the sex to 1 or 2, builds the views and asks the presenter for
 * nickname data. Each picker, dialog or text listener writes its choice into mEditingModel and
 * then calls updateSaveBtnStatus, which enables Save from isInfoComplete and, under the
 * personal-info title, also from isInfoChanged. Presenter callbacks such as getRecommendNickEnd,
 * getEnglishLevelListSuccess, saveEnd and getTrialLessonId feed results back. The header title and
 * the "type" extra pick between a registration flow and an edit flow, which changes back handling,
 * the Save rule and what happens after saving.
 */
package cn.talsatec.ai.ui.activity.register.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.glide.GlideEngine;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.user.LearnLevelModel;
import cn.talsatec.ai.model.user.ListNameModel;
import cn.talsatec.ai.model.user.NickNameGroup;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.adapter.AboutNameAdapter;
import cn.talsatec.ai.ui.adapter.RecommendNameAdapter;
import cn.talsatec.ai.ui.dialog.DialogAddressPicker;
import cn.talsatec.ai.ui.dialog.DialogBottomAnim;
import cn.talsatec.ai.ui.dialog.DialogCommonBack;
import cn.talsatec.ai.ui.dialog.DialogLearnTime;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.ui.widget.TitleView;
import cn.talsatec.ai.ui.widget.recyclerview.RecyclerViewHelper;
import cn.talsatec.ai.ui.widget.sharpview.ZJCenterTextView;
import cn.talsatec.ai.ui.widget.srollview.ScrollViewHelper;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.uitl.DateTimeUtil;
import com.lihang.ShadowLayout;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.talsatec.logutil.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditPersonInfoActivity extends MvpActivity<EditPersonInfoContract.Presenter> implements EditPersonInfoContract.View, View.OnClickListener{

    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Rebuilt on every showBirthdayPicker call. It is kept in a field so that the custom layout's
     * confirm and close handlers can reach the picker that is currently showing.
     */
    private TimePickerView pvCustomTime;
    private Context mContext;
    private Button mSaveBtn;
    /**
     * Working copy that receives every edit. isInfoChanged compares it with PreLoad's model, and
     * it is copied back into PreLoad only in saveEnd after a successful save.
     */
    private PersonInfoModel mEditingModel;
    private ImageView mAvatarImg;       //头像
    private EditText etNickName;            //昵称
    private TextView mBirthdayTv;       //生日
    private TextView mLearnTimeTv;      //学习年限
    private TextView mAddressTv;        //地址
    private RadioGroup mRadioGroup;
    private RadioButton mRadioBoy;
    private RadioButton mRadioGirl;
    private ConstraintLayout clPersonInfo;//点击空白区域触发的事件
    /**
     * Local cropped path of the avatar picked most recently; handed to the presenter's save
     * together with mIsChangeHeadPic.
     */
    private String mNewHeadPic;         //新图片地址
    /**
     * Read from the "group_id" extra with a default of -1; used only when getTrialLessonId opens
     * the class screen.
     */
    private int mGroupId;
    /**
     * Cached level list. It stays null until the first successful fetch, which is how
     * chooseLearnTime decides whether to request it.
     */
    private List<LearnLevelModel> mLearnLevelList;
    private RecommendNameAdapter recNameAdapter;
    private AboutNameAdapter aboutNameAdapter;
    private ScrollView scrollView;
    private ShadowLayout cardRecommendName;
    private RecyclerView rvRecommendName;
    private ShadowLayout cardAboutName;
    private RecyclerView rvAboutName;
    private TextView tvChange;
    private TitleView titleView;
    private TextView mTitleTv;
    /**
     * The "type" extra, 0 when absent. A value of 1 shows the back arrow with a login link, makes
     * saveEnd return early, and lets getTrialLessonId open the class screen.
     */
    private int type;
    /**
     * The title extra. saveEnd compares it with the registration title to decide whether to open
     * the main screen after finishing.
     */
    private String title="";
    /**
     * Shared list that getRecommendNickEnd refills in place. It is the list first given to the
     * recommendation adapter.
     */
    private List<NickNameItem> recommendNameList = new ArrayList<>();
    /**
     * Becomes true once any avatar is picked. From then on isInfoChanged reports a change whatever
     * the other fields hold.
     */
    private boolean mIsChangeHeadPic = false;    //头像是否修改

    static {
        // Lets AppCompat inflate vector drawables referenced from resources. It sits in a static
        // block so it is on before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations removes the transition into this screen.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getContentLayoutId());
        // Routes the back arrow through onBack, so a tap goes through handleBack's unsaved-changes
        // check.
        onBack(findViewById(R.id.iv_back));
        // Edits go into a fresh copy and not into PreLoad's instance. Leaving without saving
        // therefore keeps the cached profile as the baseline for isInfoChanged. With nothing
        // cached, the copy keeps PersonInfoModel's defaults.
        mEditingModel = new PersonInfoModel();
        if(PreLoad.getPersonInfoModel()!=null){
            mEditingModel.copy(PreLoad.getPersonInfoModel());
        }
        if(getIntent()!=null){
            mGroupId = getIntent().getIntExtra("group_id",-1);
        }
        // 性别：1 男，2 女
        if(mEditingModel.getSex()!=1 && mEditingModel.getSex()!=2){
            // Any other value, such as 0 on a new profile, becomes 1. The radio buttons, the
            // default avatar and the nickname requests therefore always receive 1 or 2.
            mEditingModel.setSex(1);
        }
        initView();
        // Both requests use the sex after it has been corrected. Their results come back through
        // getNickNameListEnd and getRecommendNickEnd, and the second reads etNickName, so initView
        // has to run first.
        getPresenter().getNickNameList(mEditingModel.getSex(),"");
        getPresenter().getRecommendNickName(mEditingModel.getSex());
    }

    /**
     * Binds the views, sets up click routing, applies the title and type rules, and then fills
     * each field from mEditingModel.
     */
    private void initView() {
        mTitleTv = findViewById(R.id.tv_title);
        mAvatarImg = findViewById(R.id.avatar_img);
        etNickName = findViewById(R.id.et_nick_name);
        mBirthdayTv = findViewById(R.id.tv_birthday);
        mLearnTimeTv = findViewById(R.id.tv_learn_exp);
        mAddressTv = findViewById(R.id.tv_city);
        mRadioGroup = findViewById(R.id.layout_sex);
        mRadioBoy =findViewById(R.id.rb_boy);
        mRadioGirl =findViewById(R.id.rb_girl);
        mSaveBtn = findViewById(R.id.btn_save);
        scrollView = findViewById(R.id.scroll);
        cardAboutName = findViewById(R.id.card_about_name);
        cardRecommendName = findViewById(R.id.card_recommend_name);
        rvAboutName = findViewById(R.id.rv_about_name);
        rvRecommendName = findViewById(R.id.rv_commend_name);
        tvChange = findViewById(R.id.tv_change);
        clPersonInfo = findViewById(R.id.cl_person_info);
        titleView = findViewById(R.id.include_title);
        // Every listed id is handled by onClick. cl_person_info is the blank background, and
        // tapping it ends nickname editing.
        bindOnClickLister(this,new int[]{R.id.avatar_img, R.id.btn_photo_select,R.id.tv_birthday, R.id.tv_learn_exp, R.id.tv_city, R.id.btn_save,R.id.tv_change,R.id.tv_choose_name,R.id.cl_person_info});
        if(getIntent()!=null){
            // Reads the title, which getStringExtra returns as null when absent. The TextUtils
            // checks below cover that case.
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type",0);
            title = getIntent().getStringExtra("title");
            // In the type 1 flow the back arrow is shown and the title bar gets a right-side text
            // that opens the login screen.
            if(type == 1){
                findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                titleView.setRightText("已有账号 去登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showLoginVcActivity(EditPersonInfoActivity.this);
                    }
                });
            }else {
                // When a title is given it replaces the header text. Any title other than the
                // personal-info string hides the back arrow. An empty title leaves the layout's
                // defaults in place.
                if(!TextUtils.isEmpty(title)){
                    mTitleTv.setText(title);
                    if(!title.equals(getString(R.string.mine_person_info))){
                        findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        //初始化数据
        setDefaultAvatar();
        // Gender is set up before the nickname listeners exist, so its initial setChecked cannot
        // reach them.
        initGender();
        initNickName();
        mBirthdayTv.setText(mEditingModel.getBirthday());
        // A null province leaves the address blank, which keeps isInfoComplete false. Otherwise
        // the three parts are joined without separators, while chooseAddress joins picked parts
        // with spaces.
        if(mEditingModel.getProvince() == null){
            mAddressTv.setText(null);
        }else{
            mAddressTv.setText(mEditingModel.getProvince()+mEditingModel.getCity()+mEditingModel.getArea());
        }
        // An empty level title leaves this field blank, which also keeps Save disabled.
        mLearnTimeTv.setText(mEditingModel.getLevelTitle());
    }



    private void initNickName(){
        // The prefix-match card stays hidden until text is typed or the box gains focus with text
        // in it.
        cardAboutName.setVisibility(View.GONE);
        etNickName.setText(mEditingModel.getNickName());
        // Puts the cursor after the prefilled nickname.
        etNickName.setSelection(etNickName.getText().length());
        etNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows prefix matches when there is text and recommended names when
                // the box is empty. Losing focus commits the name through editNickEnd.
                if(hasFocus){
                    String key = etNickName.getText().toString().trim();
                    if (key.length() > 0) {
                        showAboutNameCard(key);
                    } else {
                        closeAboutNameView();
                        showRecommendView(recommendNameList);
                    }
                }else{
                    editNickEnd();
                }
            }
        });
        etNickName.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty trimmed text is written to the model at once and Save is rechecked.
                // Empty text only swaps the cards; writing the empty name into the model and
                // rechecking Save happen in editNickEnd.
                String key = editable.toString().trim();
                if (key.length() > 0) {
                    showAboutNameCard(key);
                    mEditingModel.setNickName(key);
                    updateSaveBtnStatus();
                } else {
                    closeAboutNameView();
                    showRecommendView(recommendNameList);
                }
            }
        });
        etNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //以下只处理点击完成按钮后的情况
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeAboutNameView();
                    editNickEnd();
                }
                return false;
            }
        });
    }

    private void initGender() {
        // onCreate guarantees sex is 1 or 2, so this branch selects boy for 1 and girl for 2, each
        // with its matching background images.
        if(mEditingModel.getSex() == 1) {
            mRadioBoy.setChecked(true);
            mRadioBoy.setBackgroundResource(R.mipmap.boy_selected);
            mRadioGirl.setBackgroundResource(R.mipmap.girl_unselect);
        }else{
            mRadioGirl.setChecked(true);
            mRadioBoy.setBackgroundResource(R.mipmap.boy_unselect);
            mRadioGirl.setBackgroundResource(R.mipmap.girl_selected);
        }
        // The listener is attached after the initial setChecked, so the first selection does not
        // run the nickname reset below.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_boy:
                        mEditingModel.setSex(1);
                        mRadioBoy.setBackgroundResource(R.mipmap.boy_selected);
                        mRadioGirl.setBackgroundResource(R.mipmap.girl_unselect);
                        break;
                    case R.id.rb_girl:
                        mEditingModel.setSex(2);
                        mRadioBoy.setBackgroundResource(R.mipmap.boy_unselect);
                        mRadioGirl.setBackgroundResource(R.mipmap.girl_selected);
                        break;
                    default:
                        break;
                }
                // Called again because the built-in default avatar depends on sex whenever there
                // is no picture URL.
                setDefaultAvatar();
                // The name is kept only when the new sex equals the cached profile's sex and the
                // model's name equals the cached name. Otherwise the box is cleared. Example:
                // cached sex 1 with name "Amy" and a switch to 2 clears the box. The empty-text
                // branch does not touch the model, so switching back to 1 restores "Amy".
                if (PreLoad.getPersonInfoModel() != null && mEditingModel.getSex() == PreLoad.getPersonInfoModel().getSex()) {
                    String nickNamePreload = PreLoad.getPersonInfoModel().getNickName();
                    String nickNameEditing = mEditingModel.getNickName();
                    if(!TextUtils.isEmpty(nickNamePreload) && !TextUtils.isEmpty(nickNameEditing) && nickNameEditing.equals(nickNamePreload)){
                        etNickName.setText(mEditingModel.getNickName());
                    }else {
                        etNickName.setText("");
                    }
                }else{
                    etNickName.setText("");
                }
                // Recommendations are refetched for the new sex only while their card is visible.
                // Otherwise showRecommendView notices the sex mismatch later and requests them
                // then.
                if(cardRecommendName.getVisibility()== View.VISIBLE){
                    getPresenter().getRecommendNickName(mEditingModel.getSex());
                }
                updateSaveBtnStatus();
            }
        });
    }

    /**
     * 展示推荐昵称卡片
     * @param recommendNames
     */
    private void showRecommendView(List<NickNameItem> recommendNames){
        // An empty list shows nothing. If the first item's sex differs from the current sex, the
        // list belongs to the other gender, so a new request is made and display waits for
        // getRecommendNickEnd. Only the first item is checked.
        if(recommendNames.size()<=0){
            return;
        }else{
            if(recommendNames.get(0).getSex()!=mEditingModel.getSex()){
                getPresenter().getRecommendNickName(mEditingModel.getSex());
                return;
            }
        }
        cardRecommendName.setVisibility(View.VISIBLE);
        // The adapter and its 3-column grid are built on the first call, and later calls only
        // replace its data. Tapping an item fills the box, hides the card and commits the name.
        if (recNameAdapter == null) {
            recNameAdapter = new RecommendNameAdapter(R.layout.item_recommend_name, recommendNames);
            recNameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            final String nickName = recNameAdapter.getData().get(position).getNickName();
                            etNickName.setText(nickName);
                            cardRecommendName.setVisibility(View.GONE);
                            editNickEnd();
                        }
                    });
            new RecyclerViewHelper(this, rvRecommendName).gridStyle(3).setGridItemDecoration(10).setAdapter(recNameAdapter);
        } else {
            recNameAdapter.setNewData(recommendNames);
        }
    }

    /**
     * 关闭昵称输入卡片
     */
    private void closeAboutNameView() {
        cardAboutName.setVisibility(View.GONE);
    }

    /**
     * 输入昵称结束
     */
    private void editNickEnd() {
        // If the box had focus, clearFocus fires the focus listener, which calls this method
        // again. Each step below gives the same result when repeated.
        etNickName.clearFocus();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etNickName.getWindowToken(), 0);
        cardRecommendName.setVisibility(View.GONE);
        cardAboutName.setVisibility(View.GONE);

        // This is where a cleared box reaches the model: the trimmed text, possibly empty,
        // replaces the stored nickname.
        mEditingModel.setNickName(etNickName.getText().toString().trim());
        updateSaveBtnStatus();
    }

    /**
     * 搜索昵称
     * @param key
     */
    private void showAboutNameCard(String key) {
        cardRecommendName.setVisibility(View.GONE);
        cardAboutName.setVisibility(View.VISIBLE);

        // On devices that are not tablets and whose screen height is below dp2px(812), the form
        // scrolls up so the match card is not left under the keyboard.
        int height = ScreenUtil.getScreenHeight(this);
        //H = 812 io全屏手机
        int IO_ALL = DensityUtil.dp2px(812);
        if(!ScreenUtil.isPad(getApplicationContext()) && height < IO_ALL){
            //普通手机向上移动一段距离
            ScrollViewHelper.scrollUpTo(scrollView,findViewById(R.id.cl_person_info),400);
        }

        // Candidate names are read from MMKV under C.LIST_NICK_NAME, not from getNickNameListEnd.
        // With nothing stored, a debug toast is shown and the method returns without updating the
        // list.
        ListNameModel listNameModel = MMKV.defaultMMKV().decodeParcelable(C.LIST_NICK_NAME,ListNameModel.class);
        if(listNameModel == null) {
            ToastUtil.debugShow("ListName为空");
            return;
        }
        LogUtils.e(listNameModel.getResult()+"");

        // Matching is a case-insensitive prefix test: both sides are uppercased and a name counts
        // only when the key is found at index 0. Example: key "an" matches "Andy" and "ANNA" but
        // not "Diana", where it is found at index 3. The name is added in its original case, and
        // repeats across groups are kept.
        key = key.toUpperCase();
        List<String> aboutNameList = new ArrayList<>();
        for (NickNameGroup groupItem : listNameModel.getResult()) {
            for (NickNameItem item : groupItem.getNickNameRspList()) {
                String nickname = item.getNickName().toUpperCase();
                int index = nickname.indexOf(key);
                if (index == 0) {
                    aboutNameList.add(item.getNickName());
                }
            }
        }
        // With no matches the card made visible above is hidden again.
        if (aboutNameList.size() == 0) {
            cardAboutName.setVisibility(View.GONE);
        } else {
            // Built once as a vertical list without divider lines, after which only its data is
            // replaced. Tapping a row fills the box and commits the name.
            if (aboutNameAdapter == null) {
                aboutNameAdapter = new AboutNameAdapter(R.layout.item_about_name, aboutNameList);
                aboutNameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                final String nickName = aboutNameAdapter.getData().get(position);
                                etNickName.setText(nickName);
                                cardAboutName.setVisibility(View.GONE);
                                editNickEnd();
                            }
                        });
                new RecyclerViewHelper(this, rvAboutName).verticalStyle().noDividerLine().setAdapter(aboutNameAdapter);
            } else {
                aboutNameAdapter.setNewData(aboutNameList);
            }
        }
    }

    /**
     * Produces an 80 dp square with 40 dp corners, half the width, so the avatar is drawn as a
     * circle. A non-empty picUrl is loaded through GlideDynamicNormalUrl, and after a pick that is
     * the local crop path. Otherwise sex 2 gets the girl image and anything else gets the boy
     * image.
     */
    private void setDefaultAvatar() {
        int roundRadius = com.tencent.liteav.demo.play.utils.DensityUtil.dip2px(this, 40);
        int curPicW = com.tencent.liteav.demo.play.utils.DensityUtil.dip2px(this, 80);
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(roundRadius)).override(curPicW, curPicW);
        if (mEditingModel.getPicUrl() != null && !mEditingModel.getPicUrl().isEmpty()) {
            Glide.with(this).load(new GlideDynamicNormalUrl(mEditingModel.getPicUrl())).apply(requestOptions).into(mAvatarImg);
        } else {
            if (mEditingModel.getSex()== 2) {
                Glide.with(this).load(getDrawable(R.mipmap.avatar_girl)).apply(requestOptions).into(mAvatarImg);
            } else {
                Glide.with(this).load(getDrawable(R.mipmap.avatar_boy)).apply(requestOptions).into(mAvatarImg);
            }
        }
    }

    @Override
    public EditPersonInfoContract.Presenter createPresenter() {
        return new EditPersonInfoPresenter();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every button routed here.
        if(Check.isFastClick())
            return;
        switch (v.getId()){
            case R.id.avatar_img:
            case R.id.btn_photo_select://选择照片
                choosePhoto();
                break;
            case R.id.tv_birthday:
                showBirthdayPicker(mEditingModel.getBirthday());
                break;
            case R.id.tv_learn_exp:
                chooseLearnTime();
                break;
            case R.id.tv_city:
                chooseAddress();
                break;
            case R.id.btn_save:
                // Without a network a toast is shown and nothing is saved. The visitor name is
                // stored before the request, so it is written even if the save later fails.
                if(!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showWrapTextToast("请检查网络");
                    return;
                }
                SPUtil.setVisitorName(mEditingModel.getNickName());
                // The result comes back asynchronously through saveEnd.
                getPresenter().save(mEditingModel,mIsChangeHeadPic,mNewHeadPic);
                break;
            case R.id.tv_change:
                // Asks for another batch of names. getRecommendNickEnd displays it only while the
                // nickname box has focus.
                getPresenter().getRecommendNickName(mEditingModel.getSex());
                break;
            case R.id.tv_choose_name:
                AppRouter.showRegisterNameActivity(this, mEditingModel.getSex());
                break;
            case R.id.cl_person_info:
                editNickEnd();
                break;
        }
    }

    /**
     * Expects the birthday as yyyy-MM-dd and splits it on "-". The month is reduced by 1 because
     * Calendar months start at 0. Example: "2012-05-09" selects year 2012, month index 4 (May) and
     * day 9. An empty birthday starts the wheels on today.
     */
    private void showBirthdayPicker(String birthday) {
        Calendar selected = Calendar.getInstance();
        if(!TextUtils.isEmpty(birthday)){
            String [] birthdayArray = birthday.split("-");
            selected.set(Integer.valueOf(birthdayArray[0]),Integer.valueOf(birthdayArray[1])-1,Integer.valueOf(birthdayArray[2]));
        }
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // The range starts at year 1000, month index 2, day 1. The remaining fields come from the
        // current time.
        startDate.set(Calendar.YEAR,1000);
        startDate.set(Calendar.MONTH,2);
        startDate.set(Calendar.DAY_OF_MONTH,1);
        //截止时间
        Calendar endDate = Calendar.getInstance();
        // The range ends on today's date, built from the current year, month and day strings, so
        // future dates cannot be picked.
        endDate.set(Integer.valueOf(DateTimeUtil.getCurrentTime("yyyy")), Integer.valueOf(DateTimeUtil.getCurrentTime("MM"))-1, Integer.valueOf(DateTimeUtil.getCurrentTime("dd")));
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written back as yyyy-MM-dd, the same format the split above
                // expects next time.
                String birthDate = DateTimeUtil.dateToString(date,"yyyy-MM-dd");
                mBirthdayTv.setText(birthDate);
                mEditingModel.setBirthday(birthDate);
                updateSaveBtnStatus();
            }
        }).setDate(selected).setRangDate(startDate, endDate).setLayoutRes(R.layout.dialog_choose_birthday, new CustomListener() {

            @Override
            public void customLayout(View v) {
                ZJCenterTextView tvSubmit = v.findViewById(R.id.tv_confirm);
                ImageView ivCancel = v.findViewById(R.id.iv_close);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Check.isFastClick())
                            return;
                        // returnData makes the picker deliver the current wheel position to
                        // onTimeSelect. It runs before dismiss so the value is taken while the
                        // view still exists.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Check.isFastClick())
                            return;
                        pvCustomTime.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setBgColor(Color.TRANSPARENT)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xFFC6E5FF)
                .isDialog(true)
                .build();
        pvCustomTime.show();
    }

    /**
     * 未保存时的退出确认弹窗
     */
    private void showCommonBackDialog(){
        // Confirming finishes the screen and drops the edits, since PreLoad's model is untouched
        // until a save succeeds. Cancelling keeps the screen open.
        DialogCommonBack dialogCommonBack = DialogCommonBack.getInstance("还没保存，确定退出吗？","取消","确认");
        dialogCommonBack.setDialogCallback(new DialogCommonBack.DialogCallback() {
            @Override
            public void onClickYes() {
                finish();
            }
            @Override
            public void onClickNo() {

            }
        });
        dialogCommonBack.show(getSupportFragmentManager(), "showCommonBackDialog");
    }

    @Override
    public void saveBegin() {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 together with result code 100 is handled. The "nickName" extra goes
        // into the model and the box, and setText also runs the text watcher.
        if (requestCode == 99 && resultCode == 100) {
            String nickName = data.getStringExtra("nickName");
            mEditingModel.setNickName(nickName);
            etNickName.setText(nickName);
            updateSaveBtnStatus();
        }
    }

    private void showHeadPictureView() {
        // Opens the gallery in single-selection mode with direct return, a 1:1 circular crop and
        // compression enabled.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(-1)// 设置语言
                .setPictureStyle(null)  // 动态自定义相册主题
                .setPictureCropStyle(null)// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())// 自定义相册启动退出动画
                .isWithVideoImage(true)// 图片和视频是否可以同时选择,只在ofAll模式下有效
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表按钮动画效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .setCircleDimmedColor(ContextCompat.getColor(mContext, R.color.bank_FF6C6C6C))
                .setCircleStrokeWidth(3)// 设置圆形裁剪边框粗细
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each returned item's cropped path replaces the previous one, so if
                        // several items came back the last would win. The preview uses the same 80
                        // dp circle as setDefaultAvatar.
                        for (LocalMedia media : result) {
                            String path = media.getCutPath();
                            if (mContext != null) {
                                int roundRadius = com.tencent.liteav.demo.play.utils.DensityUtil.dip2px(mContext, 40);
                                int curPicW = com.tencent.liteav.demo.play.utils.DensityUtil.dip2px(mContext, 80);
                                RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(roundRadius)).override(curPicW, curPicW);
                                Glide.with(mContext).load(path).apply(requestOptions).into(mAvatarImg);
                            }
                            // The path becomes both the upload source and the model's picUrl, and
                            // the flag marks the avatar as changed for isInfoChanged.
                            mNewHeadPic = path;
                            mIsChangeHeadPic = true;
                            mEditingModel.setPicUrl(mNewHeadPic);
                            updateSaveBtnStatus();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showCameraPictureView(){
        // Same configuration as the gallery version but opens the camera directly. The result is
        // handled the same way.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofAll())// 单独拍照
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(-1)// 设置语言
                .setPictureStyle(null)  // 动态自定义相册主题
                .setPictureCropStyle(null)// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())// 自定义相册启动退出动画
                .isWithVideoImage(true)// 图片和视频是否可以同时选择,只在ofAll模式下有效
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表按钮动画效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .setCircleDimmedColor(ContextCompat.getColor(mContext, R.color.bank_FF6C6C6C))
                .setCircleStrokeWidth(3)// 设置圆形裁剪边框粗细
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Same handling as the gallery result: the cropped path is previewed,
                        // stored in mNewHeadPic and picUrl, and the change flag is set.
                        for (LocalMedia media : result) {
                        String path = media.getCutPath();
                        if (mContext != null) {
                            int roundRadius = com.tencent.liteav.demo.play.utils.DensityUtil.dip2px(mContext, 40);
                            int curPicW = com.tencent.liteav.demo.play.utils.DensityUtil.dip2px(mContext, 80);
                            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(roundRadius)).override(curPicW, curPicW);
                            Glide.with(mContext).load(path).apply(requestOptions).into(mAvatarImg);
                        }
                        mNewHeadPic = path;
                        mIsChangeHeadPic = true;
                        mEditingModel.setPicUrl(mNewHeadPic);
                        updateSaveBtnStatus();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void choosePhoto() {
        // The first option opens the camera, the second the gallery, and the third only closes.
        // Each one dismisses the sheet before acting.
        final DialogBottomAnim dialogBottomAnim = new DialogBottomAnim(this, "拍照", "从相册中选取", "取消");
        dialogBottomAnim.setClickListener(new DialogBottomAnim.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                dialogBottomAnim.dismiss();
                showCameraPictureView();
            }

            @Override
            public void onItem2Listener() {
                dialogBottomAnim.dismiss();
                showHeadPictureView();
            }

            @Override
            public void onItem3Listener() {
                dialogBottomAnim.dismiss();
            }
        });
        dialogBottomAnim.show();
    }



    public void chooseLearnTime() {
        // The first tap fetches the list, and the dialog then opens from
        // getEnglishLevelListSuccess. Later taps reuse the cache. A failed fetch leaves the list
        // null, so the next tap tries again.
        if (mLearnLevelList == null) {
            getPresenter().getEnglishLevelList();
        } else {
            showEnglishLevelDialog();
        }
    }

    @Override
    public void getNickNameListEnd(List<NickNameGroup> result) {
        // Only logs the size. The names used for matching come from MMKV in showAboutNameCard.
        Log.w("devuser","getNickNameListEnd 返回"+result.size());
    }

    public void chooseAddress(){
        DialogAddressPicker dialogAddressPicker = DialogAddressPicker.getInstance();
        dialogAddressPicker.init(this);
        // Each of province, city and district falls back to its own fixed default when the model
        // lacks it.
        dialogAddressPicker.setDefaultSelect(mEditingModel.getProvince()==null?"广东省":mEditingModel.getProvince(),
                mEditingModel.getCity()==null?"深圳市":mEditingModel.getCity(),
                mEditingModel.getArea()==null?"福田区":mEditingModel.getArea());
        dialogAddressPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each non-null part goes into the model and the text. Province and city get a
                // trailing space, and the district does not. A null part leaves that model field
                // as it was.
                StringBuilder addressSb = new StringBuilder();
                if(province!=null){
                    addressSb.append(province.getName()+" ");
                    mEditingModel.setProvince(province.getName());
                }
                if(city!=null){
                    addressSb.append(city.getName()+" ");
                    mEditingModel.setCity(city.getName());
                }
                if(district!=null){
                    addressSb.append(district.getName());
                    mEditingModel.setArea(district.getName());
                }
                mAddressTv.setText(addressSb.toString());
                updateSaveBtnStatus();
            }
        });
        dialogAddressPicker.show(getSupportFragmentManager(), "test");
    }

    @Override
    protected boolean isCountingPage() {
        // Reports false to the base class for this screen.
        return false;
    }


    @Override
    public void saveEnd(boolean success) {
        Log.w("devuser","saveEnd: "+success);
        // The type 1 flow stays on this screen here. In that flow getTrialLessonId is the method
        // that finishes it.
        if(type ==1){
            return;
        }
        // On success the model goes back to the caller under "UserCenterModel" with result code
        // 100. It is also copied into PreLoad so the cache matches what was saved, and a
        // PersonInfoUpdate event is posted. On failure the screen still finishes, but with no
        // result set.
        if (success) {
            //保存新信息
            Intent intent = getIntent();
            intent.putExtra("UserCenterModel", mEditingModel);
            setResult(100, intent);
            if (PreLoad.getPersonInfoModel() != null) {
                PreLoad.getPersonInfoModel().copy(mEditingModel);
            }
            EventBus.getDefault().post(new PersonInfoUpdate());
        }
        finish();
        // In the registration flow, finishing is followed by opening the main screen.
        if(TextUtils.equals(title, getString(R.string.register_person_info))){
            AppRouter.showMainActivity(this);
        }
    }


    @Override
    public void getEnglishLevelListSuccess(List<LearnLevelModel> result) {
        // The previous cache is emptied before the new list replaces it, and the dialog then opens
        // with the new data.
        if (mLearnLevelList != null) {
            mLearnLevelList.clear();
        }
        mLearnLevelList = result;
        showEnglishLevelDialog();
    }

    @Override
    public void getEnglishLevelListFailed() {
        ToastUtil.showToast("获取英语基础列表失败");
    }


    @Override
    public void getRecommendNickEnd(List<NickNameItem> list) {
        // The list is refilled in place so the adapter built around this same list sees the new
        // names. It is shown only while the nickname box has focus.
        recommendNameList.clear();
        recommendNameList.addAll(list);
        if(etNickName.hasFocus()){//有焦点才加载
            showRecommendView(recommendNameList);
        }
    }

    /**
     * 显示英语基础弹窗
     */
    private void showEnglishLevelDialog(){
        // The current level title is passed in so the dialog can mark it. A pick is read by
        // position from mLearnLevelList, and the numeric id is stored as a string.
        DialogLearnTime dialogLearnTime = DialogLearnTime.getInstance(mLearnLevelList,mEditingModel.getLevelTitle()); //新数据更新
        dialogLearnTime.setDialogCallback(new DialogLearnTime.DialogCallback() {
            @Override
            public void onClick(int choosedPosition) {
                Log.w("devuser","选中："+choosedPosition);
                mLearnTimeTv.setText(mLearnLevelList.get(choosedPosition).getTitle());
                mEditingModel.setLevelId(mLearnLevelList.get(choosedPosition).getId()+"");
                mEditingModel.setLevelTitle(mLearnLevelList.get(choosedPosition).getTitle());
                updateSaveBtnStatus();
            }
        });
        dialogLearnTime.show(getSupportFragmentManager(), "english_level");
    }


    private void updateSaveBtnStatus() {
        // Under the personal-info title Save needs both a change and complete fields, so opening
        // the profile and changing nothing leaves it disabled. Under any other title complete
        // fields alone enable it.
        if (!TextUtils.isEmpty(mTitleTv.getText().toString().trim()) && mTitleTv.getText().toString().trim().equals(getString(R.string.mine_person_info))) {
            mSaveBtn.setEnabled(isInfoChanged() && isInfoComplete());
        } else {
            boolean infoComplete = isInfoComplete();
            Log.w("devuser","按钮是否enable:"+infoComplete);
            mSaveBtn.setEnabled(infoComplete);
        }

    }

    /**
     * 信息是否有修改
     *
     * @return boolean
     */
    private boolean isInfoChanged() {
        //依次比较各项是否变化
        boolean isChanged = false;
        // Each field is compared with the cached profile. When nothing is cached, only the avatar
        // flag can report a change. Province, city and area use TextUtils.equals, so two nulls
        // count as equal.
        if (PreLoad.getPersonInfoModel() != null && PreLoad.getPersonInfoModel().getSex() != mEditingModel.getSex()) {
            isChanged = true;
        }
        if (PreLoad.getPersonInfoModel() != null && !PreLoad.getPersonInfoModel().getNickName().equals(mEditingModel.getNickName())) {
            isChanged = true;
        }
        if (mIsChangeHeadPic) {
            isChanged = true;
        }
        if (PreLoad.getPersonInfoModel() != null && !PreLoad.getPersonInfoModel().getBirthday().equals(mEditingModel.getBirthday())) {
            isChanged = true;
        }
        if (PreLoad.getPersonInfoModel() != null && !PreLoad.getPersonInfoModel().getLevelId().equals(mEditingModel.getLevelId())) {
            isChanged = true;
        }
        if (PreLoad.getPersonInfoModel() != null && !TextUtils.equals(PreLoad.getPersonInfoModel().getProvince(), mEditingModel.getProvince())) {
            isChanged = true;
        }
        if (PreLoad.getPersonInfoModel() != null && !TextUtils.equals(PreLoad.getPersonInfoModel().getCity(), mEditingModel.getCity())) {
            isChanged = true;
        }
        if (PreLoad.getPersonInfoModel() != null && !TextUtils.equals(PreLoad.getPersonInfoModel().getArea(), mEditingModel.getArea())) {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * 信息是否完整
     *
     * @return boolean
     */
    private boolean isInfoComplete() {
        // Checks the displayed text, not the model. Only the nickname is trimmed. All four fields
        // must be non-empty, while gender and avatar are not checked.
        boolean isComplete = true;
        if (etNickName.getText() == null ||  etNickName.getText().toString().trim().isEmpty()) {
            Log.w("devuser","mNickNameTv:"+ etNickName.getText());
            isComplete = false;
        }
        if (mBirthdayTv.getText() == null || mBirthdayTv.getText().toString().isEmpty()) {
            Log.w("devuser","mBirthdayTv:"+ mBirthdayTv.getText());
            isComplete = false;
        }
        if (mLearnTimeTv.getText() == null || mLearnTimeTv.getText().toString().isEmpty()) {
            Log.w("devuser","mLearnTimeTv:"+ mLearnTimeTv.getText());
            isComplete = false;
        }
        if (mAddressTv.getText() == null || mAddressTv.getText().toString().isEmpty()) {
            Log.w("devuser","mAddressTv:"+ mAddressTv.getText());
            isComplete = false;
        }
        return isComplete;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register_main;
    }

    @Override
    public void onBackPressed() {
        // Under the personal-info title, back goes through the unsaved-changes check. Any other
        // title, registration included, calls exitApp instead.
        if(mTitleTv.getText().toString().trim().equals(getString(R.string.mine_person_info))){
            handleBack();
        }else {
            exitApp();
        }
    }

    @Override
    public void onBack(View view) {
        // The fast-click guard drops repeated taps on the given view before handleBack runs.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Check.isFastClick())
                    return;
                handleBack();
            }
        });
    }

    private void handleBack(){
        // The prompt depends only on isInfoChanged, so changed but incomplete fields still ask for
        // confirmation.
        if (isInfoChanged()) {
            showCommonBackDialog();
        }else{
            finish();
        }
    }

    @Override
    public void getTrialLessonId(int lessonId) {
        // Only the type 1 flow reacts: it opens the class screen with the group id and lesson id,
        // then finishes. Other types ignore the id.
        if(type ==1){
            AppRouter.showMyClassActivity(this,mGroupId,lessonId,"");
            finish();
        }
    }
}
