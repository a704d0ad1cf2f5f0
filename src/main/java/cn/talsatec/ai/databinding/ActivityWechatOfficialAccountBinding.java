/*
 * Abstract data-binding class for the activity_wechat_official_account layout that exposes eight
 * of its views as final, non-null fields. The inflate overloads inflate that layout resource
 * through ViewDataBinding.inflateInternal, and the bind overloads attach a binding to a view that
 * is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass looks up the views and hands them to
 * the protected constructor.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.TitleView;

public abstract class ActivityWechatOfficialAccountBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clWechat;

    @NonNull
    public final TitleView includeTitle;

    @NonNull
    public final TextView ivOfficial;

    @NonNull
    public final TextView ivOpenWechat;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final RelativeLayout rlOfficialAccount;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView tvWeChat;

    /**
     * The subclass passes views it has already looked up; _localFieldCount tells ViewDataBinding
     * how many observable fields it must track.
     */
    protected ActivityWechatOfficialAccountBinding(Object _bindingComponent, View _root,
                                                   int _localFieldCount, ConstraintLayout clWechat, TitleView includeTitle,
                                                   TextView ivOfficial, TextView ivOpenWechat, ImageView ivQrCode,
                                                   RelativeLayout rlOfficialAccount, ScrollView scroll, TextView tvWeChat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clWechat = clWechat;
        this.includeTitle = includeTitle;
        this.ivOfficial = ivOfficial;
        this.ivOpenWechat = ivOpenWechat;
        this.ivQrCode = ivQrCode;
        this.rlOfficialAccount = rlOfficialAccount;
        this.scroll = scroll;
        this.tvWeChat = tvWeChat;
    }

    @NonNull
    public static ActivityWechatOfficialAccountBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Here root is required, but the component overload below also accepts a null root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWechatOfficialAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding created for that layout.
        return ViewDataBinding.<ActivityWechatOfficialAccountBinding>inflateInternal(inflater, R.layout.activity_wechat_official_account, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWechatOfficialAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWechatOfficialAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the inflated tree stands alone until the caller adds it
        // somewhere.
        return ViewDataBinding.<ActivityWechatOfficialAccountBinding>inflateInternal(inflater, R.layout.activity_wechat_official_account, null, false, component);
    }

    public static ActivityWechatOfficialAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWechatOfficialAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses ViewDataBinding's static bind with this layout id, then casts the result to this
        // type.
        return (ActivityWechatOfficialAccountBinding)bind(component, view, R.layout.activity_wechat_official_account);
    }
}
