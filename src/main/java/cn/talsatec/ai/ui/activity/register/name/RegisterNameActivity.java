/*
 * A screen where the user picks a nickname from grouped lists with a letter index beside them, and
 * then returns the pick to the screen that launched it. onCreate reads the "sex" extra and builds
 * the views. It then asks the presenter for popular names and, when logged in, for the grouped
 * nickname list. The presenter answers through getPopularNameEnd and getNickNameListEnd, which
 * refill the two lists the nickname adapter was built on. Picking a name stores it and enables
 * save, and save returns it under "nickName" with result code 100.
 */
package cn.talsatec.ai.ui.activity.register.name;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCBaseAdapter;
import cn.talsatec.ai.adapter.RCNickNameAdapter;
import cn.talsatec.ai.model.user.NickNameGroup;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterNameActivity extends MvpActivity<RegisterNameContract.Presenter> implements RegisterNameContract.View, View.OnClickListener {

    private RecyclerView mAlphabetRecyclerView, mNickNameRecyclerView;
    private RCBaseAdapter mAlphabetAdapter;
    private RCNickNameAdapter mNickNameAdapter;
    private Button mSaveBtn;
    /**
     * Sex code sent to the presenter for both requests; it stays 1 when the intent has no "sex"
     * extra.
     */
    private int mSex = 1;
    /**
     * Set only by the adapter's item callback, so it stays null until a name is clicked.
     */
    private String mSelectNickName;
    /**
     * The adapter holds these two list objects, so callbacks clear and refill them in place;
     * assigning new lists would leave the adapter showing the old ones.
     */
    private List<NickNameItem> mPopularNameList = new ArrayList<>();
    private List<NickNameGroup> mNickNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations before super.onCreate opens this screen without a
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        setContentView(getContentLayoutId());
        if (getIntent() != null)
            mSex = getIntent().getIntExtra("sex", 1);

        onBack(findViewById(R.id.iv_back));

        // initView must run before the requests below, because their callbacks use mSaveBtn and
        // mNickNameAdapter.
        initView();

        getPresenter().start();
        getPresenter().getPopularName(mSex);
        // Without a successful login only the popular names are requested, and the grouped list
        // stays empty.
        if (SPUtil.isLoginSuccess())
            getPresenter().getNickNameList(mSex, "");
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    private void initView() {
        mSaveBtn = findViewById(R.id.btn_save);
        mSaveBtn.setOnClickListener(this::onClick);

        mNickNameRecyclerView = findViewById(R.id.recycler_nick_name);
        mNickNameRecyclerView.setLayoutManager(new LinearLayoutManager(RegisterNameActivity.this));

        mNickNameAdapter = new RCNickNameAdapter(this.getApplicationContext(), mNickNameList, mPopularNameList);
        mNickNameAdapter.setOnItemClickListerner(new RCNickNameAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int position, String nickName) {
                // Any pick, popular or grouped, makes save available.
                mSaveBtn.setEnabled(true);

                mSelectNickName = nickName;
            }

            @Override
            public void onUpdatePopularClick() {
                // Each successful popular-name response advances the presenter's page number, so
                // this fetches the next page rather than the same one.
                getPresenter().getPopularName(mSex);
            }
        });
        mNickNameRecyclerView.setAdapter(mNickNameAdapter);

        mAlphabetRecyclerView = findViewById(R.id.recycler_label);
        mAlphabetRecyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

        // The presenter returns the 26 letters A to Z in order.
        List<String> alphabetList = getPresenter().getAlphabetList();
        mAlphabetAdapter = new RCBaseAdapter(this.getApplicationContext(), alphabetList);
        mAlphabetRecyclerView.setAdapter(mAlphabetAdapter);
        mAlphabetAdapter.setOnItemClickListerner(new RCBaseAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int position) {
                // Letter index times two gives the nickname row, e.g. "C" at index 2 goes to row
                // 4; the offset of 0 then pins that row to the top instead of just bringing it
                // into view.
                mNickNameRecyclerView.scrollToPosition(position * 2);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mNickNameRecyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(position * 2, 0);
            }
        });
    }

    @Override
    public RegisterNameContract.Presenter createPresenter() {
        return new RegisterNamePresenter();
    }

    @Override
    public void onClick(View v) {
        // Check.isFastClick drops taps that come too close together, so save cannot finish twice.
        if (Check.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.btn_save) {
            // The launching intent is reused as the result, so its own extras such as "sex" go
            // back with the nickname.
            Intent intent = getIntent();
            intent.putExtra("nickName", mSelectNickName);
            setResult(100, intent);
            finish();
        }
    }

    @Override
    public void getPopularNameEnd(List<NickNameItem> popularNameList) {

        // isSelectedInPopular checks the old popular list before it is replaced. If the pick came
        // from it, the pick leaves the screen and save is disabled until a new one, though
        // mSelectNickName keeps the old value.
        if (mSelectNickName != null && isSelectedInPopular()) {
            mSaveBtn.setEnabled(false);
        }

        mPopularNameList.clear();
        mPopularNameList.addAll(popularNameList);

        // Only adapter position 1 is redrawn for the new popular names; the grouped rows are left
        // alone.
        mNickNameAdapter.notifyItemChanged(1);
    }

    @Override
    public void getNickNameListEnd(List<NickNameGroup> nickNameList) {

        Log.w("nickname_debug", "getNickNameListEnd 返回"+nickNameList.size());

        mNickNameList.clear();

        if (nickNameList != null) mNickNameList.addAll(nickNameList);

        // The adapter also gets the list passed in directly, besides the shared mNickNameList
        // refilled above.
        mNickNameAdapter.refressData(nickNameList);
    }

    /**
     * Returns true as soon as any popular item carries the selected flag, and false for an empty
     * list.
     */
    private boolean isSelectedInPopular() {
        for (int i = 0; i < mPopularNameList.size(); i++) {
            if (mPopularNameList.get(i).isSelected())
                return true;
        }

        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register_name;
    }


    static {
        // Runs once when the class loads, before any instance, so AppCompat can inflate vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
