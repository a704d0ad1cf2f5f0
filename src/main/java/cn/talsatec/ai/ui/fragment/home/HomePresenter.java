/*
 * Loads the home screen's startup data as five independent RxJava requests: a dialog ad, an
 * activity ad list, an update check, a package list and several system config values. Each request
 * runs on the io scheduler and is handled on the main thread. Successful results are mostly
 * written to shared caches (PreLoad, MMKV, SPUtil or static fields on C), and the view is told
 * when the activity list, package list or update flag arrive. A request that returns a null result
 * or fails records its retry code in errorList, and loadError later reissues those requests. Every
 * subscription is passed to addSubscription2Destroy so the base presenter holds it.
 */
package cn.talsatec.ai.ui.fragment.home;

import android.text.TextUtils;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.SysConfig;
import cn.talsatec.ai.model.ad.DialogAdModel;
import cn.talsatec.ai.model.ad.NamedAdModel;
import cn.talsatec.ai.model.pay.PagedPackageList;
import cn.talsatec.ai.model.user.ListNameModel;
import cn.talsatec.ai.model.web.AppUpdateModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.MMKVUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.library.SystemUtil;
import com.talsatec.logutil.CombineLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomePresenter extends BaseRxPresenter<HomeContract.View> implements HomeContract.Presenter {
    /**
     * Retry codes of failed requests, in the order they failed: 0 dialog ad, 1 activity list, 2
     * update check, 3 package list, 4 system config. The same code can appear more than once, and
     * only loadError empties the list.
     */
    ArrayList<Integer> errorList = new ArrayList<>();

    @Override
    public void start() {
        // All five requests start at once and their responses can arrive in any order, so no
        // handler may depend on another request's result.
        getDialogAd();
        listActivity();
        appUpdate();
        getPackageList();
        getSysConfig();
    }

    @Override
    public void attachView(HomeContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getDialogAd() {

        Subscription subscription = DataManager.getInstance().getDialogAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<DialogAdModel>>() {

                    @Override
                    public void onNext(HttpResult<DialogAdModel> data) {
                        // A null result shows a toast only when a view is attached, but is queued
                        // for retry as code 0 either way. A non-null result that is not successful
                        // is dropped with no retry and no toast.
                        if (data == null || !data.isSuccessful()) {
                            if (data==null) {
                                errorList.add(0);
                                if (isViewAttached()) ToastUtil.showToast("服务器开小差");
                            }
                        } else if (data.getData() != null) {
                            DialogAdModel model = data.getData();

                            if (model != null) {
                                // The ad is only cached for later reads; no view callback follows.
                                PreLoad.dialogAdModel = model;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors are queued after the base subscriber's handling, whether
                        // or not a view is attached.
                        errorList.add(0);
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public synchronized void loadError() {
        // Replays each recorded code in list order and then clears the list. For example, [0, 3,
        // 3] calls getDialogAd once and getPackageList twice. The replayed requests finish
        // asynchronously, so any new failure codes are added after this clear and wait for the
        // next call.
        for (int i=0;i<errorList.size();i++) {
            switch (errorList.get(i)) {
                case 0:
                    getDialogAd();
                    break;
                case 1:
                    listActivity();
                    break;
                case 2:
                    appUpdate();
                    break;
                case 3:
                    getPackageList();
                    break;
                case 4:
                    getSysConfig();
                    break;
            }
        }
        errorList.clear();
    }



    @Override
    public void trialRegister() {

        // The stored token is blanked before registering, so a response without data leaves no
        // token saved.
        SPUtil.putString(C.KEY_SP_USER_TOKEN, "");
        // The value returned by SystemUtil.getAdresseMAC is sent to register as the device id.
        String deviceId =  SystemUtil.getAdresseMAC(APPApplication.context());
        Subscription subscription = DataManager.getInstance().register(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LoginModel>>() {
                    @Override
                    public void onNext(HttpResult<LoginModel> data) {
                        // Only a response carrying a payload saves the login token, stores the
                        // nickname as the visitor name and tells the view. Failures and errors
                        // record no retry code.
                        if (data != null && data.getData() != null) {
                            SPUtil.saveLoginToken(data.getData());
                            SPUtil.setVisitorName(data.getData().getNickName());
                            getView().onTrialRegister();

                        }
                    }

                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void getPackageList() {
        Subscription subscription = DataManager.getInstance().getPackageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PagedPackageList>>() {

                    @Override
                    public void onNext(HttpResult<PagedPackageList> data) {
                        if (data == null || !data.isSuccessful()) {
                            // Unlike the dialog ad, a null result is queued for retry as code 3
                            // only while a view is attached; with the view detached it is dropped.
                            if (data==null&&isViewAttached()) {
                                ToastUtil.showToast("服务器开小差");
                                errorList.add(3);
                            }
                        } else if (data.getData() != null) {

                            PagedPackageList model = data.getData();

                            if (model != null) {
                                // The package list goes both to persistent home data through
                                // MMKVUtils and to PreLoad before the view is told to read it.
                                MMKVUtils.addHomeData(model);
                                PreLoad.pagedPackageList = model;
                                if (isViewAttached()) getView().onGetPagedPackageList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorList.add(3);
                    }
                });
        addSubscription2Destroy(subscription);
    }


    @Override
    public void listActivity() {
        Subscription subscription = DataManager.getInstance().listActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<NamedAdModel>>>() {

                    @Override
                    public void onNext(HttpResult<List<NamedAdModel>> data) {
                        // A null result toasts if a view is attached and always queues code 1. A
                        // successful response whose list is null changes nothing and notifies no
                        // one.
                        if (data == null || !data.isSuccessful()) {
                            if (data==null) {
                                if (isViewAttached()) ToastUtil.showToast("服务器开小差");
                                errorList.add(1);
                            }
                        } else {
                            List<NamedAdModel> list = data.getData();
                            if (list != null) {
                                //缓存在preLoad
                                PreLoad.setADModel(list);
                                // The view is notified only after PreLoad holds the new list, so
                                // onGetListActivity can read it from there.
                                if (isViewAttached()) getView().onGetListActivity();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorList.add(1);
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void appUpdate() {
        //检测版本是否更新
        Subscription subscription = DataManager.getInstance().getAppUpdate()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<HttpResult<AppUpdateModel>>() {

                            @Override
                            public void onNext(HttpResult<AppUpdateModel> data) {

                                // With no view attached the response is dropped before any check,
                                // so even a null result records no retry code.
                                if (!isViewAttached()) return;

                                if (data != null && data.isSuccessful()) {

                                    if (data.getData() != null) {

                                        int isUpdate = data.getData().getIsUpdate();

                                        // Only a positive flag reaches the view. For example, 2
                                        // calls onAppUpdate(2), while 0 or a negative value is
                                        // ignored.
                                        if (isUpdate > 0) {

                                            getView().onAppUpdate(isUpdate);
                                        }
                                    }
                                } else if (data==null&&isViewAttached()) {
                                    ToastUtil.showToast("服务器开小差");
                                    errorList.add(2);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                               errorList.add(2);
                            }
                        });
        addSubscription2Destroy(subscription);

        // Logged-in users also sync the nickname list, sending the update key saved by the
        // previous successful sync. Because this is part of appUpdate, replaying retry code 2
        // through loadError repeats this sync as well.
        if (SPUtil.isLoginSuccess()) {
            Subscription nickSubscription = DataManager.getInstance().getListNickName(SPUtil.getString(C.LIST_NICK_NAME_UPDATE_KEY),
                    "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<HttpResult<ListNameModel>, HttpResult<ListNameModel>>() {
                        @Override
                        public HttpResult<ListNameModel> call(HttpResult<ListNameModel> ret) {
                            if (ret != null && ret.isSuccessful()) {


                                if (isViewAttached()) {
                                    if (ret.getData() != null && ret.getData().getResult() != null && ret.getData().getResult().size() > 0) {
                                        MMKV.defaultMMKV().encode(C.LIST_NICK_NAME, ret.getData());
                                        SPUtil.putString(C.LIST_NICK_NAME_UPDATE_KEY, ret.getData().getUpdateKey());
                                    } else {
                                        ListNameModel all = MMKV.defaultMMKV().decodeParcelable(C.LIST_NICK_NAME, ListNameModel.class);
                                        ret.setData(all);
                                    }
                                }
                            }
                            return ret;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<ListNameModel>>() {
                        @Override
                        public void onNext(HttpResult<ListNameModel> listNameModelHttpResult) {

                        }
                    });
            addSubscription2Destroy(nickSubscription);
        }
    }

    @Override
    public void getSysConfig() {
        // Requests three keys in one comma-separated string. The loop below acts only on entries
        // whose key matches and whose value is non-empty, so an empty value leaves the previous
        // setting in place.
        Subscription subscription = DataManager.getInstance()
                .batchGetSysConfig("CUSTOMER_SERVICE_SWITCH,oss_bucket,android_mdd_server_chunk_token")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<SysConfig>>>() {

                    @Override
                    public void onNext(HttpResult<List<SysConfig>> data) {
                        if (data == null || !data.isSuccessful()) {
                            // As with the package list, a null result is queued for retry as code
                            // 4 only while a view is attached.
                            if (data==null&&isViewAttached()) {
                                ToastUtil.showToast("服务器开小差");
                                errorList.add(4);
                            }
                        } else if (data.getData() != null) {
                            List<SysConfig> list = data.getData();
                            if (list != null) {
                                for (SysConfig config : list) {
                                    if ("mdd_server_chunk_url".equals(config.getKey()) && !TextUtils.isEmpty(config.getKeyVal())) {
                                    }

                                    if ("android_mdd_server_chunk_token".equals(config.getKey()) && !TextUtils.isEmpty(config.getKeyVal())) {
                                        CombineLog.d("applog", "获取评测Token");
                                        // The fetched value becomes a bearer authorization value;
                                        // for example, a value abc gives "Bearer abc".
                                        C.MDD_SERVER_TOKEN = "Bearer " + config.getKeyVal();
                                    }
                                    if ("CUSTOMER_SERVICE_SWITCH".equals(config.getKey()) && !TextUtils.isEmpty(config.getKeyVal())) {
                                        // Persisted under the same key name so it survives a
                                        // process restart, unlike the static fields on C set
                                        // beside it.
                                        SPUtil.putString("CUSTOMER_SERVICE_SWITCH",config.getKeyVal());
                                    }
                                    if("oss_bucket".equals(config.getKey()) && !TextUtils.isEmpty(config.getKeyVal())){
                                        CombineLog.d("applog","设置桶地址："+config.getKeyVal());
                                        // Kept only in the static C.SELECT_BUCKET, so it is lost
                                        // when the process ends and must be fetched again.
                                        C.SELECT_BUCKET = config.getKeyVal();
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorList.add(4);
                    }
                });
        addSubscription2Destroy(subscription);
    }
}
