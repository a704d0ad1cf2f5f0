/*
 * Loads nickname data for the name screen on IO threads and delivers it to the attached view on
 * the main thread. Popular names come in pages of six, and each successful response moves
 * mWelcomePageNo on so the next call gets the next page. The grouped list is requested with a
 * stored update key. A non-empty response is cached in MMKV and its key saved, while an empty one
 * is swapped for the cached copy. The groups are then filtered to the requested sex and passed on
 * by createGroupList.
 */
package cn.talsatec.ai.ui.activity.register.name;

import cn.talsatec.ai.C;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.user.ListNameModel;
import cn.talsatec.ai.model.user.NickNameGroup;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.model.user.WelcomNickNameModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.SPUtil;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterNamePresenter extends BaseRxPresenter<RegisterNameContract.View> implements RegisterNameContract.Presenter {
    /**
     * Page of popular names to ask for next; it starts at 1 and only grows, by one per successful
     * response.
     */
    private int mWelcomePageNo = 1;
    private int mWelcomePageSize = 6;

    @Override
    public void start() {

    }

    @Override
    public void attachView(RegisterNameContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取字母表
     */
    @Override
    public List<String> getAlphabetList() {
        String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        List<String> mAlphabetList = new ArrayList<>();
        // The bound of 26 matches the array length, so each letter is copied once.
        for (int i = 0; i < 26; i++) {
            mAlphabetList.add(alphabet[i]);
        }

        return mAlphabetList;
    }

    /**
     * 获取当前性别流行昵称
     */
    @Override
    public void getPopularName(int sex) {

        // The sex code goes to the server as a string, e.g. 1 becomes "1".
        DataManager.getInstance().getWelcomeNickName(mWelcomePageNo, mWelcomePageSize, sex + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<WelcomNickNameModel>>() {
                    @Override
                    public void onNext(HttpResult<WelcomNickNameModel> result) {
                        if (result != null && result.isSuccessful()) {
                            // The page advances before the attached check, so a response that
                            // arrives after detach still uses up its page.
                            mWelcomePageNo++;

                            if (isViewAttached()) {
                                getView().getPopularNameEnd(result.getData().getNickNameList());
                            }
                        }
                    }
                });
    }

    @Override
    public void getNickNameList(int sex, String order) {
        // The saved update key is empty until a non-empty list has been cached once.
        DataManager.getInstance().getListNickName(SPUtil.getString(C.LIST_NICK_NAME_UPDATE_KEY, ""), order, "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HttpResult<ListNameModel>, HttpResult<ListNameModel>>() {
                    @Override
                    public HttpResult<ListNameModel> call(HttpResult<ListNameModel> listNameModelHttpResult) {
                        if (listNameModelHttpResult != null && listNameModelHttpResult.isSuccessful()) {
                            // The MMKV cache and the stored update key are only written or read
                            // while a view is attached.
                            if (isViewAttached()) {
                                if (listNameModelHttpResult.getData() != null && listNameModelHttpResult.getData().getResult() != null && listNameModelHttpResult.getData().getResult().size() > 0) {
                                    MMKV.defaultMMKV().encode(C.LIST_NICK_NAME, listNameModelHttpResult.getData());
                                    SPUtil.putString(C.LIST_NICK_NAME_UPDATE_KEY, listNameModelHttpResult.getData().getUpdateKey());
                                } else {
                                    // An empty or missing result falls back to the list cached by
                                    // an earlier call.
                                    listNameModelHttpResult.setData(MMKV.defaultMMKV().decodeParcelable(C.LIST_NICK_NAME, ListNameModel.class));
                                }
                            }

                            if (listNameModelHttpResult.getData() != null) {
                                for (int k = 0; k < listNameModelHttpResult.getData().getResult().size(); k++) {
                                    NickNameGroup shortcutGroupRspItem = listNameModelHttpResult.getData().getResult().get(k);
                                    if (shortcutGroupRspItem != null) {
                                        List<NickNameItem> list = shortcutGroupRspItem.getNickNameRspList();
                                        if (list != null) {
                                            // keep only the names matching the requested sex
                                            for (int m = list.size() - 1; m >= 0; m--) {
                                                // Walking backwards lets remove(m) drop an item
                                                // without shifting the ones still to be checked; the
                                                // group objects from the response or cache are
                                                // changed in place.
                                                if (list.get(m).getSex() != sex) {
                                                    list.remove(m);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        return listNameModelHttpResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ListNameModel>>() {
                    @Override
                    public void onNext(HttpResult<ListNameModel> listNameModelHttpResult) {
                        if (listNameModelHttpResult != null && listNameModelHttpResult.isSuccessful()) {
                            // The view is checked again because it may detach while the request
                            // and mapping run.
                            if (isViewAttached()) {

                                if (listNameModelHttpResult.getData() != null) {
                                    createGroupList(listNameModelHttpResult.getData().getResult());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Callers must check isViewAttached first, since getView is used here without a check.
     */
    private void createGroupList(List<NickNameGroup> nickNameList) {
        getView().getNickNameListEnd(nickNameList);
    }
}
