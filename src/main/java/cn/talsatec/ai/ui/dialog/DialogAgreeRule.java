/*
 * Shows a dialog that cannot be cancelled, renders an HTML user agreement in a TextView, and
 * passes the user's agree or disagree choice to a registered callback. Callers build it with
 * getInstance, which stores the HTML in the fragment arguments. onCreateView inflates the layout
 * and wires both buttons to the listener. onViewCreated then reads the arguments, falls back to
 * the built-in agreement text when they hold no text, and renders the result through
 * setFormatContent. A separate routine, setUrlContent, sets up the embedded WebView to load a
 * fixed remote page: http(s) links stay in the view and other schemes go to outside apps.
 */
package cn.talsatec.ai.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.sharpview.ZJCenterTextView;

import com.talsatec.logutil.LogUtils;

public class DialogAgreeRule extends AppCompatDialogFragment {

    /**
     * Receives the button taps. It stays null until setListener is called, and while it is null
     * both buttons do nothing.
     */
    private OnChooseListener listener;
    ZJCenterTextView tvAgree,tvDisagree;
    TextView tvContent;
    /**
     * The HTML that ends up in tvContent: the "content" argument, or cacheStr when that argument
     * is null or empty. setFormatContent removes its newlines and tabs.
     */
    String formatStr;

    /**
     * Only setUrlContent configures and loads this view; the text path started in onViewCreated
     * leaves it untouched.
     */
    WebView webView;

    /**
     * Stores the content under the "content" key that onViewCreated reads back. Fragment arguments
     * survive recreation of the fragment, unlike a constructor parameter. Passing null or "" makes
     * the dialog show cacheStr instead.
     */
    public static DialogAgreeRule getInstance(String content)
    {
        DialogAgreeRule dialogAgreeRule = new DialogAgreeRule();
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        dialogAgreeRule.setArguments(bundle);
        return  dialogAgreeRule;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background keeps the dialog window from drawing its default frame,
        // so only the inflated layout's own shapes are visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_agree_rule,container);
        tvAgree = view.findViewById(R.id.tv_agree);
        tvDisagree = view.findViewById(R.id.tv_disagree);
        tvContent = view.findViewById(R.id.tv_content);
        webView = view.findViewById(R.id.webView);
        // Each button only forwards the tap to the listener and never closes the dialog.
        // Dismissing it after a choice is left to the listener's code.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAgree();
                }
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDisagree();
                }
            }
        });
        // Back presses and taps outside the dialog will not close it. The only way out is one of
        // the two buttons, or the listener closing it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the value that getInstance stored. TextUtils.isEmpty covers both a missing key
        // (null) and an empty string, so either case falls back to the built-in text.
        formatStr = getArguments().getString("content");
        if(TextUtils.isEmpty(formatStr))
            formatStr = cacheStr;
        setFormatContent();
    }

    /**
     * Built-in HTML agreement shown when no content argument is given. As an instance field it is
     * set during construction, so it is ready before onViewCreated reads it.
     */
    String cacheStr = "<p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>用户隐私协议</strong></span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">本《用户隐私协议》适用于星语</span><span style=\"line-height:1.5;\">AI课教育向您提供的所有产品及服务，无论您是通过计算机设备、移动终端或其他设备获得的产品或服务。为切实保护您的隐私权，优化用户体验，本《用户隐私协议》将详细说明我们在获取、管理及保护用户隐私信息方面的协议及措施。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">本协议所称用户或您，需具有享受星语</span><span style=\"line-height:1.5;\">AI课教育提供相关服务的民事行为及责任能力。如您为未成年人（包含十四周岁以下的儿童）或限制民事行为能力人、无民事行为能力人，请您务必在监护人或法定代理人陪同下阅读本协议并由监护人或法定代理人代理完成点击确认、同意行为。我们收集到点击确认、同意本协议操作记录即视为该同意行为系您的监护人或法定代理人作出且您及您的监护人或法定代理人已充分阅读、理解且接受本协议的全部内容，并与英语AI课教育达成一致，本协议对您及您的监护人或法定代理人和我们均具有法律约束力。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>一、用户隐私信息的收集</strong></span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">您已知悉且同意，</span><span style=\"line-height:1.5;\">在您注册星语</span><span style=\"line-height:1.5;\">AI课教育账号时，</span><span style=\"color:#E53333;line-height:1.5;\"><strong>我们至少会收集您的账户昵称、性别、密码、密码保护选项、电子邮箱、手机号码等隐私信息</strong></span><span style=\"color:#E53333;line-height:1.5;\"><strong>。</strong></span><span style=\"line-height:1.5;\">若您以其他方式关联登陆星语</span><span style=\"line-height:1.5;\">AI课教育，我们会向关联第三方请求您的隐私信息，对于我们要求但第三方无法提供的隐私信息，我们仍可以要求您提供。如果您拒绝提供这些信息，将影响您使用英语AI课教育或英语AI课教育的相关功能。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">您已知悉并同意，为向您提供更契合您需求的服务，您可能需要向星语</span><span style=\"line-height:1.5;\">AI课教育提供包括但不限于以下信息：（一）产品预订/购买信息，如您需要提供联系人信息（姓名、性别、电话号码、微信服务号）、地址信息（如涉及到需要邮寄教材、讲义等学习材料的服务时），以供我们为您提供具体产品和服务。（二）信息发布信息，您在英语AI课教育上主动对产品/服务进行评价或发布其他内容（如发表评论信息）时，我们将收集您发布的信息。（三）支付信息，您在英语AI课教育上支付时，您可以选择我们合作的第三方支付机构（如微信支付、QQ钱包、Apple Pay、支付宝等支付通道）所提供的支付服务。支付功能本身并不收集您的隐私信息，但我们需要将您的英语AI课教育订单信息及对账信息与这些支付机构共享以确认您的支付指令并完成支付。（四）客服服务信息，当您与我们的客服取得联系时，英语AI课教育可能会记录您与客服之间的通讯记录，以及使用您的账号信息以便核验身份。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">收集及使用上述信息的目的是为了更好地经营星语</span><span style=\"line-height:1.5;\">AI课教育产品和服务（包括但不限于向您提供个性化的服务），英语AI课教育若基于本协议未载明的其他特定目的收集您的隐私信息时，会事先征求您的同意。但当涉及国家安全与利益、社会公共利益、与犯罪侦查有关的相关活动、您或他人生命财产安全但在特殊情况下无法获得您的及时授权、能够从其他合法公开的渠道、法律法规规定的其他情形下，我们可能在不经过您的同意或授权的前提下，收集您的隐私信息。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>二、对</strong></span><span style=\"line-height:1.5;font-size:14px;\"><strong>Cookie及同类技术的使用</strong></span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">为使您获得更轻松的访问体验，您使用星语</span><span style=\"line-height:1.5;\">AI课教育产品或服务时，我们可能会采用各种技术收集和存储您访问英语AI课教育服务的相关数据，在您访问或再次访问英语AI课教育服务时,英语AI课教育能识别您的身份，并通过分析数据为您提供更好更多的服务。包括使用小型数据文件识别您的身份，这么做是为了了解您的使用习惯，帮您省去重复输入账号信息的步骤，或者帮助判断您的账号安全。这些数据文件可能是Cookie、Flash Cookie，或您的浏览器或关联应用程序提供的其他本地存储（统称“Cookie”）。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">请您理解，我们的某些服务只能通过使用</span><span style=\"line-height:1.5;\">Cookie才可得到实现。如果您的浏览器或浏览器附加服务允许，您可以修改对Cookie的接受程度或者拒绝英语AI课教育的Cookie，但拒绝英语AI课教育的Cookie在某些情况下您可能无法使用依赖于cookies的英语AI课教育服务的部分功能。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">网页上常会包含一些电子图像，称为</span><span style=\"line-height:1.5;\">“单像素 GIF 文件”或“网络 beacon”，它可以帮助网站计算浏览网页的用户或访问某些cookie。英语AI课教育会通过网络beacon收集您浏览网页活动信息，您访问的页面地址、您先前访问的援引页面的位址、您停留在页面的时间、您的浏览环境以及显示设定。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>三、用户隐私的保护和安全措施</strong></span></p><p class=\"MsoNormal\"><span style=\"color:#E53333;line-height:1.5;\">1、</span><span style=\"color:#E53333;line-height:1.5;\">星语</span><span style=\"color:#E53333;line-height:1.5;\">AI课教育将尽一切合理努力保护其获得的用户隐私，并由专门的数据安全部门用户隐私进行保护。</span><span style=\"color:#E53333;line-height:1.5;\">为防止用户隐私在意外的、未经授权的情况下被非法访问、复制、修改、传送、遗失、破坏、处理或使用，星语</span><span style=\"color:#E53333;line-height:1.5;\">AI课教育已经并将继续采取以下措施保护您的个人隐私：</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">1）通过采取加密技术对用户隐私进行加密保存，并通过隔离技术进行隔离。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">2）在使用用户隐私时，例如用户隐私信息展示、用户隐私关联计算，我们会采用包括内容替换、加密脱敏等多种数据脱敏技术增强用户隐私在使用中安全性。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">3）设立严格的数据使用和访问制度，采用严格的数据访问权限控制和多重身份认证技术保护用户隐私，避免数据被违规使用。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">2、保护用户隐私采取的其他安全措施</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">1）通过建立数据分类分级制度、数据安全管理规范、数据安全开发规范来管理规范用户隐私的存储和使用。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">2）建立数据安全专项部门，负责安全应急响应组织来推进和保障用户隐私。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">3、用户隐私安全事件的通知</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">1）如发生用户隐私引发的安全事件，英语AI课教育将第一事件向相应主管机关报备，并即时进行问题排查，开展应急措施。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">2）通过与全量用户发送通知提醒更改密码。还可能通过电话、短信等各种方式触达用户知晓，在英语AI课教育运营平台运营宣传，制止数据泄露。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">尽管已经采取了上述合理有效措施，并已经遵守了相关法律规定要求的标准，但我们仍然无法保证您的隐私信息通过不安全途径进行交流时的安全性。因此，您个人应采取积极措施保证隐私信息的安全，如：定期修改账号密码，不将自己的账号密码等隐私信息透露给他人。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">您知悉：星语</span><span style=\"line-height:1.5;\">AI课教育提供的用户隐私保护措施仅适用于英语AI课教育平台，一旦您离开英语AI课教育，浏览或使用其他网站、服务及内容资源，我们即没有能力及义务保护您在英语AI课教育以外的移动应用程序、网站提交的任何用户隐私，无论您登录或浏览上述程序、网站是否基于英语AI课教育的链接或引导。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">网络环境中始终存在各种信息泄漏的风险，当出现意外事件、不可抗力等情形导致您的隐私信息出现泄漏时，我们将极力控制局面，及时告知您事件起因、我们采取的安全措施、您可以主动采取的安全措施等相关情况。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>四、用户隐私信息的存储</strong></span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">星语</span><span style=\"line-height:1.5;\">AI课教育会采取合适的安全措施和技术手段存储及保护您的隐私，以防止丢失、被误用、受到未授权访问或泄漏、被篡改或毁坏。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">我们会依照隐私信息的不同等级存储不同期限，存储期限严格按照法律及相关法规规定。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">根据本条款的规定，我们仅允许有必要知晓这些信息的星语</span><span style=\"line-height:1.5;\">AI课教育员工等第三方访问用户隐私信息，并要求他们履行相应的保密义务。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>五、用户隐私的使用和对外提供</strong></span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">未经您本人允许，我们不会向任何第三方公开（包括共享、转让、公开披露等方式）隐私信息，下列情形除外：</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">1、我们已经取得您或您监护人的授权或同意；</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">2、司法机关或行政机关基于法定程序要求我们披露的；</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">3、我们为维护自身合法权益而向用户提起诉讼或仲裁时；</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">4、根据您与英语AI课教育相关服务条款、应用许可使用协议的约定；</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">5、在法律允许的范围内，为保障英语AI课教育、用户以及社会公共利益免受损害时；</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">6、符合您与其他第三人之间有关约定的。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">您可以向特定的对象发送您的照片、身份信息、位置信息等隐私信息，也可以基于我们的服务向不特定人共享自己的上述隐私信息。当您因为您的共享行为导致您的隐私信息发生泄漏等严重情况时，我们不承担相关法律责任。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">7、在不透露单个用户隐私信息的前提下，我们有权对整个用户数据库进行分析并对用户数据库进行适当的使用。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>六、用户隐私的管理</strong></span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">当您完成星语</span><span style=\"line-height:1.5;\">AI课的账号注册并进行合理和必要的身份验证后，您可以查阅、修改、删除您提交给我们的隐私信息。一般情况下，您可随时浏览、修改、删除自己提交的信息，但出于安全性和身份识别（如号码申诉服务）的考虑，您可能无法修改注册时提供的某些初始注册信息及验证信息。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">您有权自主更新或更正您的隐私信息，或授权我们的客服进行信息更新、更正。在您进行隐私信息更新更正之前，我们会首先验证您的身份，其次才能进行信息的更正与更新。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">您可以自主注销星语</span><span style=\"line-height:1.5;\">AI课教育账号，注销后我们不再收集您的隐私信息。</span></p></p><p><p class=\"MsoNormal\"><strong><span style=\"font-size:14px;line-height:1.5;\">七、争议解决</span></strong></p></p><p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">当您因为本协议的实施与我们产生任何纠纷时，双方应首先协商友好解决；若不能协商解决，双方有权向有管辖权的法院提起诉讼。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;\">如果您对本用户隐私协议有任何疑问，请您联系我们的客服咨询，我们会及时解决您的问题。</span></p><p class=\"MsoNormal\"><span style=\"line-height:1.5;font-size:14px;\"><strong>八、联系方式</strong></span></p><p class=\"MsoNormal\"><p style=\"color:#333333;font-family:&quot;font-size:16px;background-color:#FFFFFF;\"><span style=\"line-height:1.5;\">如果你对本隐私政策有任何疑问、意见或建议，可以通过以下方式与我们联系：</span>&nbsp;</p><p style=\"color:#333333;font-family:&quot;font-size:16px;background-color:#FFFFFF;\"><span style=\"line-height:1.5;\">示例星语科技有限公司</span></p><p style=\"color:#333333;font-family:&quot;font-size:16px;background-color:#FFFFFF;\"><span style=\"line-height:1.5;\">Email：</span><a href=\"mailto:info@xingyu.example\" target=\"_blank\" class=\"url\"><span style=\"line-height:1.5;\">info@xingyu.example</span></a> <span style=\"line-height:1.5;\">电话：+86 10000000000</span></p><span style=\"line-height:1.5;\"></span></p></p><p><br /></p>";

    private void setFormatContent() {
        // Skips rendering for null or empty text. Through onViewCreated this branch always runs,
        // because the cacheStr fallback is never empty.
        if (!TextUtils.isEmpty(formatStr)) {
            // Html.fromHtml turns runs of whitespace into a single space. Removing newlines and
            // tabs first keeps the line breaks and indentation of the source text from showing up
            // as stray spaces between the rendered paragraphs.
            formatStr = formatStr.replace("\n", "");
            formatStr = formatStr.replace("\t", "");
            // Paragraph, strong and span tags become styled text in the TextView. CSS that Html
            // does not support is dropped rather than drawn.
            tvContent.setText(Html.fromHtml(formatStr));
        }
    }

    /**
     * Loads a fixed web page into the WebView instead of rendering local text. It sets the view's
     * transparency, scripting and navigation handling before it starts loading.
     */
    private void setUrlContent()
    {
        // Setting the color and then the background alpha to 0 lets the dialog's own layout show
        // through behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        WebSettings webSettings = webView.getSettings();
        // Scripts and DOM storage are turned on for the loaded page. Wide viewport together with
        // overview mode lets the page use its viewport width and zooms out so it fits the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21. On that level and above, http resources
        // inside an https page are allowed to load.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(url);
                // The hit test describes what the user last touched. An empty extra or
                // UNKNOWN_TYPE means the navigation did not start from a tapped link, so it is
                // logged as a redirect.
                WebView.HitTestResult result = view.getHitTestResult();
                // 仅记录重定向信息
                if (TextUtils.isEmpty(result.getExtra()) || result.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    LogUtils.d("重定向", "重定向: " + result.getType() + " && EXTRA（）" + result.getExtra()+"------");
                    LogUtils.d("重定向", "GetURL: " + view.getUrl()+"\ngetOriginalUrl()"+view.getOriginalUrl());
                    LogUtils.d("重定向", "URL: " + url);
                }
                // 非 http(s) 链接交给外部应用处理
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // This one scheme prefix is swallowed: no page load and no outside app.
                    if (url.startsWith("pinduoduo://")) {
                        // 拼多多 scheme 直接拦截，不做跳转
                        return true;
                    }
                    // Other custom schemes go to whatever app handles ACTION_VIEW for that URI. If
                    // none exists, startActivity throws and the catch only prints it, so the link
                    // does nothing.
                    try {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // http and https links are kept inside this WebView instead of opening a
                    // browser.
                    view.loadUrl(url);
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of continuing, so a page with a bad
                // certificate stays blank.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("finish");
            }
        });
        // The client is set before this call so that redirects during the first load already go
        // through shouldOverrideUrlLoading.
        webView.loadUrl("https://static.xingyu.example/privacy2021.html");
    }
    /**
     * Should be called before the user can tap a button; taps made while no listener is set are
     * simply lost.
     */
    public void setListener(OnChooseListener listener){
        this.listener = listener;
    }
    /**
     * Callbacks for the two buttons. Each is invoked once per tap and carries no data, so the
     * receiver decides what to do next, including dismissing the dialog.
     */
    public interface OnChooseListener {
        void onAgree();

        void onDisagree();
    }
}
