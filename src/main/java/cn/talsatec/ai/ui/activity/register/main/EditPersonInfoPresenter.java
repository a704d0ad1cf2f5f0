/*
 * Runs the profile screen's network work with RxJava: save chains a user info update, an optional
 * avatar upload and an avatar update, while the other methods fetch level options, paged
 * recommended nicknames and a cached nickname list. Callbacks land on the main thread, and each
 * view call is guarded by isViewAttached, so results arriving after the view detaches are dropped.
 * The nickname list is cached in MMKV, with its update key kept in SPUtil.
 */
package cn.talsatec.ai.ui.activity.register.main;

import android.util.Log;

import cn.talsatec.ai.C;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.bean.UpdateUserBean;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.user.LearnLevelModel;
import cn.talsatec.ai.model.user.ListNameModel;
import cn.talsatec.ai.model.user.NickNameGroup;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.model.user.UpdateAvatarModel;
import cn.talsatec.ai.model.user.UploadAvatarToOssModel;
import cn.talsatec.ai.model.user.WelcomNickNameModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.SPUtil;

import com.tencent.mmkv.MMKV;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditPersonInfoPresenter extends BaseRxPresenter<EditPersonInfoContract.View> implements EditPersonInfoContract.Presenter {
    /**
     * Page number for recommended nicknames; it starts at 1 and only moves forward, once per
     * successful fetch.
     */
    private int mWelcomePageNo = 1;
    private int mWelcomePageSize = 6;

    /**
     * Steps run strictly in order: updateUserInfo, then uploadHeadImageToOss with headpic if
     * isChangeHeadPic, then updateAvatar with the returned OSS key. A step that ends the flow
     * early reports through postSaveEnd, while the final subscriber reports the outcome of
     * updateAvatar.
     */
    @Override
    public void save(PersonInfoModel personInfoModel, boolean isChangeHeadPic, String headpic) {
        DataManager.getInstance().updateUserInfo(personInfoModel.getNickName(),
                "" + personInfoModel.getSex(),
                personInfoModel.getBirthday(),
                Integer.parseInt(personInfoModel.getLevelId()),
                personInfoModel.getProvince(),
                personInfoModel.getCity(),
                personInfoModel.getArea())
                .flatMap(new Func1<HttpResult<UpdateUserBean>, Observable<HttpResult<UploadAvatarToOssModel>>>() {
                    @Override
                    public Observable<HttpResult<UploadAvatarToOssModel>> call(HttpResult<UpdateUserBean> updateUserBeanHttpResult) {
                        if (updateUserBeanHttpResult != null && updateUserBeanHttpResult.isSuccessful()) {
                            Log.w("appdev", "更新用户信息成功");
                            // A non-zero lesson id from the update is forwarded to the view on the
                            // main thread, independent of the save outcome that follows.
                            if (updateUserBeanHttpResult != null && updateUserBeanHttpResult.getData() != null && updateUserBeanHttpResult.getData().getLessonId() != 0) {
                                final int lessonId = updateUserBeanHttpResult.getData().getLessonId();
                                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                    @Override
                                    public void call() {
                                        if (isViewAttached()) {
                                            getView().getTrialLessonId(lessonId);
                                        }
                                    }
                                });
                            }
                            // Without an avatar change the save is complete after the user info
                            // update, so success is reported here.
                            if (isChangeHeadPic) {
                                Log.w("appdevn", "图片有变动，准备上传到oss");
                                return DataManager.getInstance().uploadHeadImageToOss(headpic);
                            } else {
                                postSaveEnd(true);
                                return null;
                            }
                        } else {
                            // A null or unsuccessful user info update reports failure here without
                            // starting the avatar upload.
                            postSaveEnd(false);
                            return null;
                        }
                    }
                })
                .flatMap(new Func1<HttpResult<UploadAvatarToOssModel>, Observable<UpdateAvatarModel>>() {
                    @Override
                    public Observable<UpdateAvatarModel> call(HttpResult<UploadAvatarToOssModel> uploadAvatarToOssModelHttpResult) {
                        // The upload must succeed and carry data; its ossKey is the only value
                        // passed on to updateAvatar.
                        if (uploadAvatarToOssModelHttpResult != null && uploadAvatarToOssModelHttpResult.isSuccessful() && uploadAvatarToOssModelHttpResult.getData() != null) {
                            Log.w("appdev", "上传头像到oss成功：" + uploadAvatarToOssModelHttpResult.getData().getOssKey());
                            return DataManager.getInstance().updateAvatar(uploadAvatarToOssModelHttpResult.getData().getOssKey());
                        }
                        postSaveEnd(false);
                        return null;
                    }
                }).map(new Func1<UpdateAvatarModel, UpdateAvatarModel>() {
                    @Override
                    public UpdateAvatarModel call(UpdateAvatarModel updateAvatarModel) {
                        return updateAvatarModel;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UpdateAvatarModel>() {
                    @Override
                    public void onNext(UpdateAvatarModel updateAvatarModel) {
                        // An errCode of "0" counts as success; any other code, or a null model,
                        // reports saveEnd(false) after logging the error message when a model
                        // exists.
                        if (updateAvatarModel != null && updateAvatarModel.getErrCode().equals("0")) {
                            Log.w("appdev", "更新头像成功:" + updateAvatarModel.getData());
                            if (isViewAttached()) {
                                getView().saveEnd(true);
                            }
                        } else {
                            if (updateAvatarModel != null) {
                                Log.w("appdev", "更新头像失败:" + updateAvatarModel.getErrMsg());
                            }
                            if (isViewAttached()) {
                                getView().saveEnd(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any step of the chain end here as a failed save.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().saveEnd(false);
                        }
                    }
                });
    }

    @Override
    public void getEnglishLevelList() {
        Log.w("appdev", "去请求英语基础列表");
        DataManager.getInstance().getEnlishLevelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<LearnLevelModel>>>() {
                    @Override
                    public void onNext(HttpResult<List<LearnLevelModel>> listHttpResult) {
                        Log.w("appdev", "请求英语基础列表结果");
                        // Only a successful result with non-null data reaches the view; other
                        // results produce no callback from this method.
                        if (listHttpResult != null && listHttpResult.isSuccessful() && listHttpResult.getData() != null) {
                            if (isViewAttached()) {
                                getView().getEnglishLevelListSuccess(listHttpResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Requests mWelcomePageSize (6) names for the given sex on page mWelcomePageNo; each
     * successful response advances the page, so repeated calls ask for pages 1, 2, 3 and so on.
     */
    @Override
    public void getRecommendNickName(int sex) {
        //pageNo--页码[Integer]  pageSize--条数[Integer]  sex--性别[Str]
        DataManager.getInstance().getWelcomeNickName(mWelcomePageNo, mWelcomePageSize, "" + sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<WelcomNickNameModel>>() {
                    @Override
                    public void onNext(HttpResult<WelcomNickNameModel> welcomNickNameModelHttpResult) {
                        if (welcomNickNameModelHttpResult != null && welcomNickNameModelHttpResult.isSuccessful()) {
                            mWelcomePageNo++;
                            if (isViewAttached()) {
                                getView().getRecommendNickEnd(welcomNickNameModelHttpResult.getData().getNickNameList());
                            }
                        }
                    }
                });
    }

    @Override
    public void getNickNameList(int sex, String nickName) {
        //updateKey 请求列表昵称时首次传递为空（表明本地没有存储名称） 后续如果存了名称则每次传递数据需要接口返回的数据
        String updateKey = SPUtil.getString(C.LIST_NICK_NAME_UPDATE_KEY, "");
        // updateKey is read from SPUtil and is empty when none has been stored yet; the map step
        // below runs on an io thread because it reads and writes the MMKV cache.
        DataManager.getInstance().getListNickName(updateKey, nickName, "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HttpResult<ListNameModel>, HttpResult<ListNameModel>>() {
                    @Override
                    public HttpResult<ListNameModel> call(HttpResult<ListNameModel> listHttpResult) {
                        // This block runs only for a successful result while the view is attached;
                        // otherwise the result passes through unchanged.
                        if (listHttpResult != null && listHttpResult.isSuccessful() && isViewAttached()) {
                            //接口返回的列表size不为0则需要update本地的列表名称
                            if (listHttpResult.getData() != null && listHttpResult.getData().getResult() != null && listHttpResult.getData().getResult().size() > 0) {
                                // The full server result is encoded before the sex filter below
                                // runs, and its updateKey is stored for the next request.
                                MMKV.defaultMMKV().encode(C.LIST_NICK_NAME, listHttpResult.getData());
                                SPUtil.putString(C.LIST_NICK_NAME_UPDATE_KEY, listHttpResult.getData().getUpdateKey());
                            } else {
                                //接口未返回数据说明已经是最新版本则取出原有数据用于展示
                                listHttpResult.setData(MMKV.defaultMMKV().decodeParcelable(C.LIST_NICK_NAME, ListNameModel.class));
                            }
                            // Fresh and cached data alike are filtered in place, and if nothing
                            // was cached the data is null and this is skipped. The inner loop
                            // walks backwards so a removal never shifts indices still to visit:
                            // with sexes [1, 2, 1] and sex 2, index 2 goes, index 1 stays and
                            // index 0 goes, leaving [2].
                            if (listHttpResult.getData() != null && listHttpResult.getData().getResult() != null) {
                                //接口返回的或原有的列表都根据性别进行过滤
                                for (int i = 0; i < listHttpResult.getData().getResult().size(); i++) {
                                    NickNameGroup nickNameGroup = listHttpResult.getData().getResult().get(i);
                                    if (nickNameGroup != null) {
                                        List<NickNameItem> nickNameRspList = nickNameGroup.getNickNameRspList();
                                        if (nickNameRspList != null) {
                                            for (int j = nickNameRspList.size() - 1; j >= 0; j--) {
                                                if (nickNameRspList.get(j).getSex() != sex) {
                                                    nickNameRspList.remove(j);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return listHttpResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ListNameModel>>() {
                    @Override
                    public void onNext(HttpResult<ListNameModel> listNameModelHttpResult) {
                        // Groups reach the view only when the result is successful, its data is
                        // non-null and the view is still attached.
                        if (listNameModelHttpResult != null && listNameModelHttpResult.isSuccessful() && isViewAttached()) {
                            if (listNameModelHttpResult.getData() != null) {
                                createGroupList(listNameModelHttpResult.getData().getResult());
                            }
                        }
                    }
                });
    }

    /**
     * Posts saveEnd to the main thread because its callers run inside save's flatMap steps rather
     * than in the main-thread subscriber; attachment is checked when the posted action runs.
     */
    private void postSaveEnd(final boolean success) {
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (isViewAttached()) {
                    getView().saveEnd(success);
                }
            }
        });
    }

    /**
     * Callers must check isViewAttached first, because getView() is used here without a check.
     */
    private void createGroupList(List<NickNameGroup> nickNameGroupList) {
        getView().getNickNameListEnd(nickNameGroupList);
    }

}
