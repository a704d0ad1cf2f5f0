/*
 * Binds each lesson package to a row: gift title, name, a price-per-lesson-count line and a cover
 * image, with the tablet or phone cover chosen by device type. The caller supplies the row layout
 * and also listens for taps on the child view with id view.
 */
package cn.talsatec.ai.ui.fragment.home;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.model.pay.PackageGiftList;
import cn.talsatec.ai.model.pay.Packages;
import cn.talsatec.ai.ui.helper.TextViewHelper;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeLessonAdapter extends BaseQuickAdapter<Packages, BaseViewHolder> {

    public HomeLessonAdapter(int layoutResId, List<Packages> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Packages item) {
        // Rows are recycled, so an empty title is set explicitly when a package has no gifts.
        if (item.getPackageGiftList() != null && item.getPackageGiftList().size() > 0) {
            helper.setText(R.id.tv_title, item.getPackageGiftList().get(0).getGiftName());
        } else {
            helper.setText(R.id.tv_title, "");
        }
        helper.addOnClickListener(R.id.view)
                .setText(R.id.tv_name, item.getName());
        ImageView imageView = helper.getView(R.id.img);

        String feeString = item.getFee() + "";
        String fee = item.getFee() + "";
        // A fee printed as 99.0 is shown as 99 through an int cast; other fees keep their decimal
        // text.
        if (fee.endsWith(".0") || fee.endsWith(".00")) {
            feeString = (int) item.getFee() + "";
        }
        TextViewHelper.setHanRoundedText((TextView) helper.getView(R.id.tv_name));
        String s = "¥" + feeString + "/" + item.getLessonAmount() + "节";
        SpannableString ss = new SpannableString(s);
        // Enlarges only the number, from index 1 just after ¥ to the end of ¥ plus the fee; for
        // ¥99/10节 that covers 99. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(APPApplication.context(), 31)), 1, ("¥" + feeString).length(), 18);
        helper.setText(R.id.tv_desc, ss);
        if (ScreenUtil.isTablet()) {
            Glide.with(imageView).load(item.getPadCoverUrl()).into(imageView);
        } else {
            Glide.with(imageView).load(item.getCoverUrl()).into(imageView);
        }
    }
}
