/*
 * Persists per-user, per-lesson lists of SynchronBean records in MMKV's default instance, plus one
 * cached home-page package list. Each list key is a prefix from C, then userid, the login user id,
 * lessonid and the lesson id, so every user and lesson get separate entries. The prefixes
 * NO_SYNCHRON_DATA and REPORT_SYNC_ERROR keep two independent stores. Writers decode the stored
 * Parcelable, edit a copy of its list and encode it back; most are static synchronized so their
 * read-modify-write steps do not interleave. Duplicate checks and removals rely on SynchronBean
 * equality.
 */
package cn.talsatec.ai.util;

import cn.talsatec.ai.C;
import cn.talsatec.ai.bean.SynchronBean;
import cn.talsatec.ai.bean.SynchronListBean;
import cn.talsatec.ai.model.pay.PagedPackageList;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class MMKVUtils {
    /*
     * 同步更新相关的一些记录 获取
     * */

    public static ArrayList<SynchronBean> getSynchronListBean(String lessonId) {
        // Returns a new list filled from the stored one, or an empty list when nothing is stored,
        // so callers can change it without touching MMKV.
        SynchronListBean synchronListBean = MMKV.defaultMMKV()
                .decodeParcelable(C.NO_SYNCHRON_DATA +
                        "userid" + SPUtil.getLoginUserId() + "lessonid" + lessonId, SynchronListBean.class);
        ArrayList<SynchronBean> list = new ArrayList<>();
        if (synchronListBean != null && synchronListBean.getList() != null) {
            list.addAll(synchronListBean.getList());
        }
        return list;
    }

    /**
     * Overwrites the whole stored record for this user and lesson.
     */
    public static void putSynchronListBean(SynchronListBean synchronListBean, String lessonId) {

        MMKV.defaultMMKV().encode(C.NO_SYNCHRON_DATA +
                "userid" + SPUtil.getLoginUserId() + "lessonid"+ lessonId,synchronListBean);
    }

    /**
     * Appends the bean only when no equal bean is stored; an existing equal entry is kept
     * unchanged, not replaced.
     */
    public static synchronized void updataSynchronListBean(String lessonId,SynchronBean synchronBean) {
        SynchronListBean synchronListBean = MMKV.defaultMMKV()
                .decodeParcelable(C.NO_SYNCHRON_DATA +
                        "userid" + SPUtil.getLoginUserId() + "lessonid" + lessonId, SynchronListBean.class);
        if (synchronListBean == null) {
            synchronListBean = new SynchronListBean();
        }
        ArrayList<SynchronBean> list = new ArrayList<>();
        if (synchronListBean != null && synchronListBean.getList() != null) {
            list.addAll(synchronListBean.getList());
        }
        if (!list.contains(synchronBean)) {
            list.add(synchronBean);
        }
        synchronListBean.setList(list);
        MMKV.defaultMMKV().encode(C.NO_SYNCHRON_DATA +
                "userid" + SPUtil.getLoginUserId() + "lessonid"+ lessonId,synchronListBean);
    }

    /**
     *  更新记录的奖励数量
     */
    public static synchronized void updataRewardAmount(String lessonId, SynchronBean synchronBean, int rewardAmount) {
        // Removes the first equal entry, sets the reward on the caller's own bean and appends it.
        // The updated record therefore always moves to the end of the list, and the caller's
        // object is mutated.
        SynchronListBean synchronListBean = MMKV.defaultMMKV()
                .decodeParcelable(C.NO_SYNCHRON_DATA +
                        "userid" + SPUtil.getLoginUserId() + "lessonid" + lessonId, SynchronListBean.class);
        if (synchronListBean == null) {
            synchronListBean = new SynchronListBean();
        }
        ArrayList<SynchronBean> list = new ArrayList<>();
        if (synchronListBean != null && synchronListBean.getList() != null) {
            list.addAll(synchronListBean.getList());
        }
        if (list.contains(synchronBean)) {
            list.remove(synchronBean);
        }
        synchronBean.setRewardAmount(rewardAmount);
        list.add(synchronBean);
        synchronListBean.setList(list);
        MMKV.defaultMMKV().encode(C.NO_SYNCHRON_DATA +
                "userid" + SPUtil.getLoginUserId() + "lessonid"+ lessonId,synchronListBean);
    }

    /**
     * Removes the first equal entry directly from the decoded list. When nothing was stored, null
     * is passed on to putSynchronListBean.
     */
    public static synchronized void delete(String lessonId, SynchronBean synchronBean) {
        SynchronListBean synchronListBean = MMKV.defaultMMKV()
                .decodeParcelable(C.NO_SYNCHRON_DATA +
                        "userid" + SPUtil.getLoginUserId() + "lessonid" + lessonId, SynchronListBean.class);
        if (synchronListBean != null && synchronListBean.getList() != null) {
            synchronListBean.getList().remove(synchronBean);
        }
        putSynchronListBean(synchronListBean, lessonId + "");
    }



    /**
     * Home data uses one fixed key that is not tied to any user.
     */
    public static void addHomeData(PagedPackageList pagingPackageBean) {
        MMKV.defaultMMKV().encode(C.HOME_CACHE_DATA, pagingPackageBean);
    }

    public static PagedPackageList getHomeData() {
        return MMKV.defaultMMKV().decodeParcelable(C.HOME_CACHE_DATA, PagedPackageList.class);
    }


    /**
     *  添加数据
     */
    public static synchronized void addData(String lessonId, SynchronBean synchronBean) {
        // Same add-if-absent logic as updataSynchronListBean, but in the REPORT_SYNC_ERROR store.
        SynchronListBean synchronListBean = MMKV.defaultMMKV().decodeParcelable(C.REPORT_SYNC_ERROR +
                "userid" + SPUtil.getLoginUserId() +"lessonid"+ lessonId, SynchronListBean.class);

        if (synchronListBean == null) {
            synchronListBean = new SynchronListBean();
        }
        ArrayList<SynchronBean> list = new ArrayList<>();
        if (synchronListBean != null && synchronListBean.getList() != null) {
            list.addAll(synchronListBean.getList());
        }
        if (!list.contains(synchronBean)) {
            list.add(synchronBean);
        }
        synchronListBean.setList(list);
        MMKV.defaultMMKV().encode(C.REPORT_SYNC_ERROR + "userid" + SPUtil.getLoginUserId()+"lessonid" + lessonId,synchronListBean);
    }

    /**
     *  获取数据
     */
    public static ArrayList<SynchronBean> getData(String lessonId) {
        // Reads the REPORT_SYNC_ERROR store into a new list, which is empty when nothing is
        // stored.
        SynchronListBean synchronListBean = MMKV.defaultMMKV().decodeParcelable(C.REPORT_SYNC_ERROR +
                "userid" + SPUtil.getLoginUserId()+"lessonid" + lessonId, SynchronListBean.class);
        ArrayList<SynchronBean> list = new ArrayList<>();
        if (synchronListBean != null && synchronListBean.getList() != null) {
            list.addAll(synchronListBean.getList());
        }
        return list;
    }

    /**
     *  删除数据
     */
    public static synchronized void deleteAsyn(String lessonId, SynchronBean synchronBean) {
        // Unlike delete, it encodes directly. When nothing was stored, the decoded value is null
        // and that null is what gets encoded.
        SynchronListBean synchronListBean = MMKV.defaultMMKV().decodeParcelable(C.REPORT_SYNC_ERROR +
                "userid" + SPUtil.getLoginUserId() + "lessonid"+ lessonId,SynchronListBean.class);
        if (synchronListBean != null && synchronListBean.getList() != null) {
            synchronListBean.getList().remove(synchronBean);
        }
        MMKV.defaultMMKV().encode(C.REPORT_SYNC_ERROR + "userid" + SPUtil.getLoginUserId()+"lessonid" + lessonId,synchronListBean);

    }

}
