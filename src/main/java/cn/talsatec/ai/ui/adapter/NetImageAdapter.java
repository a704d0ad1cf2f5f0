/*
 * Feeds a banner with ads loaded over the network. Each page is a full-size, centre-cropped
 * ImageView, and binding picks the tablet or phone cover URL and loads it through Glide with all
 * four corners rounded. updateData swaps the banner's contents in place.
 */
package cn.talsatec.ai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.glide.RoundedCornersTransform;
import cn.talsatec.ai.model.ad.AdModel;
import cn.talsatec.ai.ui.viewholder.ImageHolder;
import cn.talsatec.ai.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.demo.play.utils.DensityUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class NetImageAdapter extends BannerAdapter<AdModel, ImageHolder> {

    /**
     * Used both to size the corner radius and as the scope of each Glide request.
     */
    Context context;

    public NetImageAdapter(List<AdModel> datas, Context context) {
        super(datas);
        this.context = context;
    }

    public void updateData(List<AdModel> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();

    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, AdModel data, int position, int size) {
        // The 20 dp radius is converted to pixels for this screen, and a new transform and options
        // are built on every bind.
        RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 20));
        transform.setNeedCorner(true, true, true, true);
        // The white colour shows while the bitmap loads.
        RequestOptions options = new RequestOptions().placeholder(R.color.white).transform(transform);
        // Tablets use the pad-specific cover and other devices use the regular one.
        if (ScreenUtil.isTablet()) {
            // A null or empty URL skips the load entirely.
            if (!TextUtils.isEmpty(data.getPadCover()))
                Glide.with(context).asBitmap().load(new GlideDynamicNormalUrl(data.getPadCover())).apply(options).into(holder.imageView);
        } else {
            if (!TextUtils.isEmpty(data.getCover()))
                Glide.with(context).asBitmap().load(new GlideDynamicNormalUrl(data.getCover())).apply(options).into(holder.imageView);
        }

    }
}
