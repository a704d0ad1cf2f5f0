/*
 * Looks up the cached list of ad groups and returns the ads of the group whose act code matches
 * the argument, or an empty list when nothing usable is found.
 */
package cn.talsatec.ai.util;

import android.text.TextUtils;

import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.model.ad.AdModel;
import cn.talsatec.ai.model.ad.NamedAdModel;

import java.util.ArrayList;
import java.util.List;

public class AdUtil {

    /**
     * Get AD information
     * @param actCode 广告对应类标题名称（如果有的话）
     */
    public static List<AdModel> getAdModelList(String actCode){

        List<AdModel> adModels = new ArrayList<AdModel>();

        if(TextUtils.isEmpty(actCode)){
            return adModels;
        }

        List namedList = PreLoad.getADModel();

        if (namedList == null || namedList.isEmpty()) {
            return adModels;
        }

        for (int i = 0; i < namedList.size(); i++) {
            NamedAdModel nam = (NamedAdModel) namedList.get(i);

            // The first matching group with a non-empty ad list wins; a match whose list is null
            // or empty is skipped, and the search goes on with later groups.
            if (actCode.equals(nam.getActCode())){
                if (nam != null && nam.getActivityRspList() != null && !nam.getActivityRspList().isEmpty()) {
                    adModels = nam.getActivityRspList();
                    return adModels;
                }
            }
        }

        return adModels;
    }
}
