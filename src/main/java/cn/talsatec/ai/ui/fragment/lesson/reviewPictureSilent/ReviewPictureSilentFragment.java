/*
 * Shows one page of a silent picture review: it reads its position from the arguments, takes its
 * item from the hosting ReviewPictureSilentActivity's data list, and shows the item's text and
 * image. It plays the item's voice through the activity's shared AssetPlayerManager. Both onAttach
 * and onCreate cast the activity, so the fragment must be hosted by that activity.
 */
package cn.talsatec.ai.ui.fragment.lesson.reviewPictureSilent;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.silent.ReviewPictureSilentActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class ReviewPictureSilentFragment extends MvpLoaderFragment<ReviewPictureSilentContract.Presenter>
        implements ReviewPictureSilentContract.View {

    private View view_text_bg;
    private ImageView mItemImg;
    private TextView mItemTV;
    private PictureBookItem mData;
    private int mPostion;

    private AssetPlayerManager assetPlayerManager;

    /**
     * The position is stored under "position" and read back in onCreate.
     */
    public static ReviewPictureSilentFragment newInstance(int position) {
        ReviewPictureSilentFragment fragment = new ReviewPictureSilentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an item already loaded instead of reading the list again.
        if (mData != null)
            return;
        mPostion = getArguments().getInt("position");
        List<PictureBookItem> list= ((ReviewPictureSilentActivity) getActivity()).getDataList();
        // A null list leaves mData null, and a position past the list end makes get throw.
        if (list != null)
            mData = list.get(mPostion);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every page gets the activity's single player, so actions here affect all pages.
        assetPlayerManager = ((ReviewPictureSilentActivity) getActivity()).getAssetPlayerManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_picture_sil, container, false);
        view_text_bg = view.findViewById(R.id.bg_view);
        mItemTV = (TextView) view.findViewById(R.id.item_tv);

        mItemImg = (ImageView) view.findViewById(R.id.item_img);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setUI();
    }

    public void setUI() {//加载数据
        // Position 0 or a negative position leaves the page with its layout defaults; only
        // positions from 1 up are filled.
        if (mPostion < 1)
            return;
        if (mData.getContent() != null && !mData.getContent().isEmpty()){
            mItemTV.setText(mData.getContent());
        } else{
            // INVISIBLE hides the text background while keeping its layout space.
            view_text_bg.setVisibility(View.INVISIBLE);
        }

        if (mData.getPic() != null && !mData.getPic().isEmpty()){
            String url = mData.getPic();
            if(url != null && !url.isEmpty()){
                Glide.with(APPApplication.context()).load(new GlideDynamicNormalUrl(url)).into(mItemImg);
            }
        }

    }


    public void play() {
        // The voice value goes unchanged to the player as a local audio source.
        Log.w("ReviewSilent","play: " + mData.getVoice());
        assetPlayerManager.playshortAudioFromLocal(mData.getVoice());
    }

    public void handleFragmentSwith() {
        // Clears the shared player, which every page uses.
        assetPlayerManager.clearPlayer();
    }

    @Override
    public void onBindPresenter(ReviewPictureSilentContract.Presenter presenter) {
        presenter.start();
    }

    @Override
    public ReviewPictureSilentContract.Presenter createPresenter() {
        return new ReviewPictureSilentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }
}
