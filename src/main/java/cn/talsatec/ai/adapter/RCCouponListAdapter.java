/*
 * Shows Coupons as CouponView rows built in code, filling in price, state, expiry and
 * minimum-spend text. Tapping a coupon whose state is 1 and that has a non-empty package URL opens
 * that URL in an H5 screen through AppRouter, titled with the coupon's name; other taps do
 * nothing.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.base.BaseActivity;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.model.coupon.Coupons;
import cn.talsatec.ai.ui.widget.CouponView;
import cn.talsatec.ai.util.Check;

import java.util.List;

public class RCCouponListAdapter extends RecyclerView.Adapter<RCCouponListAdapter.VH> {
    private List<Coupons> mData;

    private Context mContext;

    public RCCouponListAdapter(Context context, List<Coupons> data) {
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated: the CouponView itself is the row view, and the holder casts
        // itemView back to it.
        CouponView view = new CouponView(mContext);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Coupons model = mData.get(position);
        if (model != null) {
            // The expiry and condition lines wrap raw values in fixed phrases meaning "valid
            // until" and "usable from"; e.g. a package fee of 100 yields 满100元可用.
            holder.couponView.setTvPrice(model.getFee() + "");
            holder.couponView.setState(model.getCouponState());
            holder.couponView.setTvExpire("有效期至" + model.getInvalidDay());
            holder.couponView.setTvCondition("满" + model.getPackageFee() + "元可用");

        }
        // The listener is attached even when model is null; the null check inside then turns the
        // tap into a no-op.
        holder.couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check.isFastClick()) {
                    return;
                }
                if (model != null && model.getCouponState() == 1 && !TextUtils.isEmpty(model.getPackageUrl())) {
                    // The cast requires the adapter's context to be a BaseActivity; any other
                    // Context throws ClassCastException when a qualifying coupon is tapped.
                    AppRouter.showH5Activity((BaseActivity) mContext, model.getName(), model.getPackageUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        CouponView couponView;

        public VH(@NonNull View itemView) {
            super(itemView);
            couponView = (CouponView) itemView;
        }
    }
}
