/*
 * Feeds a banner with local drawable images. Each page is an ImageView built in code that fills
 * its parent with centre cropping, and it is bound to the DataBean's image resource id. updateData
 * replaces the banner's list in place and redraws every page.
 */
package cn.talsatec.ai.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talsatec.ai.bean.DataBean;
import cn.talsatec.ai.ui.viewholder.ImageHolder;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean, ImageHolder> {
    public ImageAdapter(List<DataBean> datas) {
        super(datas);
    }

    /**
     * Clears and refills the inherited list instead of swapping the reference, so the banner keeps
     * reading the same list object.
     */
    public void updateData(List<DataBean> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        //图片加载自己实现
        holder.imageView.setImageResource(data.imageRes);
    }
}
