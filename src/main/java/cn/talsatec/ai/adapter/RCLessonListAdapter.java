/*
 * Binds each lesson card in a two-column zigzag list. Even adapter positions sit at the left edge
 * and odd ones at the right, with a side margin of 56 dp on tablets or 10 dp elsewhere. The lesson
 * state decides whether the mask is shown and what a tap does: playable states open the class
 * screen and the others show a toast. The current lesson, when playable and not starred 1 to 3,
 * gets a highlight image and a bobbing animation. An attach-state listener on the icon starts and
 * stops that animation as the view enters and leaves the window.
 */
package cn.talsatec.ai.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.LessonInfos;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talsatec.logutil.LogUtils;

import java.util.List;

public class RCLessonListAdapter extends BaseQuickAdapter<LessonInfos, BaseViewHolder> {
    private FragmentActivity mContext;
    /**
     * Not used for layout; passed unchanged to the class screen when a playable card is tapped.
     */
    private int groupId;
    /**
     * When true, every icon gets a 30 dp top margin; when false, the margin is left as the layout
     * or an earlier bind set it.
     */
    private boolean isCenter;
    /**
     * Side margin in dp, fixed at construction: 56 on tablets, 10 otherwise. It is converted to
     * pixels on each bind.
     */
    private final int nargin;

    public RCLessonListAdapter(int layoutId,
                               List<LessonInfos> data,
                               FragmentActivity context,
                               int groupId,
                               boolean isCenter) {
        super(layoutId, data);
        this.groupId = groupId;
        this.mContext = context;
        this.isCenter = isCenter;

        if (ScreenUtil.isTablet(context)) {
            nargin = 56;
        } else {
            nargin = 10;
        }
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, LessonInfos item) {
        // The side is chosen from the holder's adapter position, not from the item's fields.
        int position = helper.getAdapterPosition();
        ConstraintLayout linearLayout = helper.getView(R.id.item_layout);
        // The card's parent must be a RelativeLayout for this cast to work, and the params object
        // is edited in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Example: positions 0 and 2 align left with a left margin, and 1 and 3 align right with a
        // right margin. The opposite rule is removed first because a recycled view may still carry
        // it.
        if (position % 2 == 0) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.leftMargin = DensityUtil.dp2px(mContext, nargin);

        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.rightMargin = DensityUtil.dp2px(mContext, nargin);
        }

        helper.setText(R.id.item_title_tv, item.getEnNumberName());
        helper.setText(R.id.item_info_tv, item.getName());

        RelativeLayout maskLayout = helper.getView(R.id.layout_mask);
        // States 2 and 4 cover the card with the mask, and 1, 3 and 99 uncover it. Any other state
        // leaves the mask as it was last set on this recycled view.
        switch (item.getState()) {
            case 1:
                maskLayout.setVisibility(View.INVISIBLE);
                break;

            case 2: //未解锁
                maskLayout.setVisibility(View.VISIBLE);
                break;

            case 3:
                maskLayout.setVisibility(View.INVISIBLE);
                break;

            case 4: //敬请期待
                maskLayout.setVisibility(View.VISIBLE);
                break;

            case 99:
                maskLayout.setVisibility(View.INVISIBLE);
                break;
        }

        // A 20 dp corner radius and a 116 dp square decode size, converted to pixels for this
        // screen's density.
        int dp20 = DensityUtil.dp2px(mContext, 20f);
        int imgHeight = DensityUtil.dp2px(mContext, 116f);
        int imgWidth = DensityUtil.dp2px(mContext, 116f);
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(dp20))
                .override(imgWidth, imgHeight);
        // Only a non-empty cover URL is loaded, and the same drawable serves as placeholder and
        // error image.
        if (item.getCover() != null && !item.getCover().isEmpty()) {
            Glide
                    .with(mContext)
                    .load(new GlideDynamicNormalUrl(item.getCover()))
                    .apply(options)
                    .placeholder(R.mipmap.icon_lesson_bg)
                    .error(R.mipmap.icon_lesson_bg)
                    .into((ImageView) helper.getView(R.id.item_img));
        } else {
            // Clearing cancels any earlier request on this recycled image view, so another
            // lesson's cover cannot arrive here later.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.item_img));
        }


        //选定后动画设置
        RelativeLayout mViewIcon = helper.getView(R.id.view_icon);
        ImageView mBgImg = helper.getView(R.id.bg_img);

        // The attach listener below repeats this highlight rule. It needs the current lesson, a
        // star count outside 1..3 (such as 0), and a playable state of 1, 3 or 99. A current
        // lesson with 2 stars gets no highlight.
        if (item.getCurrIdx() &&
                (item.getStar() <= 0 || item.getStar() > 3) &&
                (item.getState() == 1 || item.getState() == 3 || item.getState() == 99)) {

            mBgImg.setVisibility(View.VISIBLE);

        } else {

            // Stops any animation left over from an item previously bound to this view.
            mBgImg.setVisibility(View.GONE);
            mViewIcon.clearAnimation();
            mBgImg.clearAnimation();
        }

        if (isCenter){
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewIcon.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(mContext, 30f);
            mViewIcon.setLayoutParams(lp);
        }

        // The previous listener is kept as a view tag keyed by R.id.view_icon. Removing it before
        // adding a new one keeps one listener per view; otherwise a recycled view would collect
        // listeners that still test old items.
        Object oldAttachListener = mViewIcon.getTag(R.id.view_icon);
        if (oldAttachListener instanceof View.OnAttachStateChangeListener) {
            mViewIcon.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldAttachListener);
        }
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

                // Re-evaluated on every attach, so the animation restarts whenever the row comes
                // back on screen and the item still qualifies.
                if (item.getCurrIdx() &&
                        (item.getStar() <= 0 || item.getStar() > 3) &&
                        (item.getState() == 1 || item.getState() == 3 || item.getState() == 99)) {

                    synchronized (this) {
                        mBgImg.clearAnimation();
                        mViewIcon.clearAnimation();

                        // Both views move 40 down and back without end (repeat -1 with REVERSE).
                        // TranslateAnimation takes these values as pixels, not dp.
                        TranslateAnimation btnTranslateAnimation_1 = new TranslateAnimation(0F, 0F, 0F, 40F);
                        btnTranslateAnimation_1.setDuration(1000);
                        btnTranslateAnimation_1.setRepeatCount(-1);
                        btnTranslateAnimation_1.setRepeatMode(Animation.REVERSE);
                        mBgImg.setAnimation(btnTranslateAnimation_1);

                        // The icon runs 920 ms after an 80 ms start offset, while the background
                        // runs 1000 ms, so the two drift slightly out of step.
                        TranslateAnimation btnTranslateAnimation_2 = new TranslateAnimation(0F, 0F, 0F, 40F);
                        btnTranslateAnimation_2.setDuration(920);
                        btnTranslateAnimation_2.setRepeatCount(-1);
                        btnTranslateAnimation_2.setRepeatMode(Animation.REVERSE);
                        btnTranslateAnimation_2.setStartOffset(80);
                        mViewIcon.setAnimation(btnTranslateAnimation_2);

                        btnTranslateAnimation_2.startNow();
                        btnTranslateAnimation_1.start();
                    }
                } else {
                    mViewIcon.clearAnimation();
                    mBgImg.clearAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Detaching stops both animations, so a row scrolled off screen does not keep
                // animating.
                mBgImg.clearAnimation();
                mViewIcon.clearAnimation();
                LogUtils.e("onViewDetachedFromWindow", "clearAnimation ");

            }
        };
        // Stored so the next bind of this same view can find and remove it.
        mViewIcon.setTag(R.id.view_icon, attachListener);
        mViewIcon.addOnAttachStateChangeListener(attachListener);

        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Check reports a rapid repeat tap.
                if (Check.isFastClick()) return;

                // States 1, 3 and 99 open the class screen with the adapter's group id and this
                // lesson's id, stars and number name. States 2 and 4 each show their own toast,
                // and any other state does nothing.
                switch (item.getState()) {
                    case 1:
                    case 99:
                    case 3:
                        AppRouter.showMyClassActivity(mContext, groupId, item.getLessonId(), item.getStar(), item.getEnNumberName());
                        break;

                    case 2:
                        ToastUtil.showWrapTextToast("学完前面的课\n才能解锁本课哦");
                        break;
                    case 4:
                        ToastUtil.showWrapTextToast("敬请期待");
                        break;
                }
            }
        });
    }
}
