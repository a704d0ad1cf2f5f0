/*
 * Shows one honor's details and lets the user claim its reward. newInstance stores the data under
 * the key "data", and onViewCreated reads it back. It fills the text views and picks the status
 * text and button state from the achievement and receive states, then wires the button to the
 * presenter's reward request. When the presenter reports success through getHonorRewardEnd, the
 * fragment marks the data as received, locks the button and posts two bus events.
 */
package cn.talsatec.ai.ui.fragment.lesson.honor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.event.HonorUpdate;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.honor.HonorDetailData;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

public class HonorDetailFragment extends MvpLoaderFragment<HonorDetailFragmentContract.Presenter> implements HonorDetailFragmentContract.View {
    private HonorDetailData mHonorDetailData;
    private TextView mItemTitle;
    private TextView mItemHonorName;
    private TextView mItemCondition;
    private TextView mItemStatus;
    private Button mButton;
    private ImageView mItemImg;


    public static HonorDetailFragment newInstance(HonorDetailData honorDetailData) {

        Bundle args = new Bundle();

        HonorDetailFragment fragment = new HonorDetailFragment();
        // The key must match the one read in onViewCreated, and HonorDetailData must be
        // Serializable for putSerializable to accept it.
        args.putSerializable("data", honorDetailData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_honor_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false for attachToRoot leaves adding the view to the fragment manager; this is
        // the same layout getLayoutId returns.
        return inflater.inflate(R.layout.item_honor_detail, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on the fragment having been built through newInstance; without arguments,
        // getArguments returns null and this line throws.
        mHonorDetailData = (HonorDetailData) getArguments().getSerializable("data");
        mItemTitle = view.findViewById(R.id.item_title_tv);
        mItemHonorName = view.findViewById(R.id.item_name_tv);
        mItemCondition = view.findViewById(R.id.item_condition_tv);
        mItemStatus = view.findViewById(R.id.item_progress_tv);
        mButton = view.findViewById(R.id.item_btn);
        mItemImg = view.findViewById(R.id.item_img);
        // The image loads only for a non-null, non-empty URL; otherwise the ImageView keeps what
        // the layout gives it.
        if (mHonorDetailData.getIcoUrl() != null && !mHonorDetailData.getIcoUrl().isEmpty()) {
            Glide.with(getContext()).load(new GlideDynamicNormalUrl(mHonorDetailData.getIcoUrl())).into(mItemImg);
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too quickly after the previous one are dropped, so a single press
                // does not send the reward request twice.
                if (Check.isFastClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showWrapTextToast("请检查网络");
                } else {
                    // The answer arrives later through getHonorRewardEnd, so nothing on screen
                    // changes here.
                    getPresenter().getHonorReward(mHonorDetailData.getId(), mHonorDetailData.getAchmGroupId(), mHonorDetailData.getRewardAmount());
                }
            }
        });
        mItemTitle.setText(mHonorDetailData.getAchmGroupName());
        mItemHonorName.setText(mHonorDetailData.getName());
        mItemCondition.setText(mHonorDetailData.getDescr());
        switch (mHonorDetailData.getAchmState()) {//达成状态
            case 1:
                mItemStatus.setText("已完成");
                break;
            // For example, currAmount 3 and achmAmount 10 show "3/10".
            case 2://未达成,显示进度
                mItemStatus.setText(mHonorDetailData.getCurrAmount() + "/" + mHonorDetailData.getAchmAmount());
                break;
            default:
                mItemStatus.setText("未知");
                break;
        }
        // The claim label is set first so it stays for any state pair not matched below; for
        // example, a reward of 5 builds 领取5曲奇.
        StringBuilder sb = new StringBuilder();
        sb.append("领取");
        sb.append(mHonorDetailData.getRewardAmount());
        sb.append("曲奇");
        mButton.setText(sb);
        if (mHonorDetailData.getAchmReceiveState() == 1) {//已领取
            mButton.setText("已领取");
            mButton.setEnabled(false);
        } else if (mHonorDetailData.getAchmState() == 1 && mHonorDetailData.getAchmReceiveState() == 2) {
            mButton.setText(sb);
            mButton.setEnabled(true);
            mButton.setBackgroundResource(R.drawable.selector_btn_honor_reward);
        }


    }


    @Override
    public void onBindPresenter(HonorDetailFragmentContract.Presenter presenter) {
        // This presenter's start does nothing, so binding has no visible effect.
        presenter.start();
    }

    @Override
    public HonorDetailFragmentContract.Presenter createPresenter() {
        return new HonorDetailFragmentPresenter();
    }

    @Override
    public void getHonorRewardEnd(int id) {
        // The id check ignores a result that belongs to a different honor.
        if (mHonorDetailData.getId() == id) {
            // Updating the held data keeps it in step with the locked button.
            mHonorDetailData.setAchmReceiveState(1);
            mButton.setText("已领取");
            mButton.setEnabled(false);
            HonorUpdate honorUpdate = new HonorUpdate();
            honorUpdate.setReward(mHonorDetailData.getRewardAmount());
            EventBus.getDefault().post(honorUpdate);
            // HonorUpdate carries the reward amount, while PersonInfoUpdate carries nothing.
            EventBus.getDefault().post(new PersonInfoUpdate());
        }
    }
}
