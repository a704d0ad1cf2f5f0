/*
 * Typed holder for the activity_h5_pay layout. Besides the title bar and bridge web view, it
 * exposes a URL row made of a LinearLayout, an EditText and a submit Button. Callers get an
 * instance from inflate, whose overloads all end in inflateInternal with R.layout.activity_h5_pay,
 * or from bind on an existing root view. The fields are usable at once because there are no
 * variables to set.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.TitleView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class ActivityH5PayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final TitleView includeTitle;

  @NonNull
  public final LinearLayout llUrl;

  @NonNull
  public final BridgeWebView webView;

  /**
   * Parameters come in alphabetical field order (btnSubmit, etUrl, includeTitle, llUrl, webView),
   * not layout order; the subclass must pass its slots in exactly this order.
   */
  protected ActivityH5PayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etUrl, TitleView includeTitle, LinearLayout llUrl,
      BridgeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etUrl = etUrl;
    this.includeTitle = includeTitle;
    this.llUrl = llUrl;
    this.webView = webView;
  }

  @NonNull
  public static ActivityH5PayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated four-argument overload, which
    // does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityH5PayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityH5PayBinding>inflateInternal(inflater, R.layout.activity_h5_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityH5PayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityH5PayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must attach,
    // for example through setContentView.
    return ViewDataBinding.<ActivityH5PayBinding>inflateInternal(inflater, R.layout.activity_h5_pay, null, false, component);
  }

  public static ActivityH5PayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityH5PayBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-typed result of the inherited bind to this layout's binding class.
    return (ActivityH5PayBinding)bind(component, view, R.layout.activity_h5_pay);
  }
}
