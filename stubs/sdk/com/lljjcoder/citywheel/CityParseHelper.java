// Stand-in for the CityPicker library (not served by any registry): only the members this app calls.
package com.lljjcoder.citywheel;

import android.content.Context;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Province, city and district lists from a small data set of its own, and the current choice.
 * Cities are keyed by province name, districts by province name + city name.
 */
public class CityParseHelper {

    /** One province a line: "province:city=district,district;city=district". */
    private static final String[] DATA = {
            "北京市:北京市=东城区,西城区,朝阳区,海淀区",
            "上海市:上海市=黄浦区,徐汇区,浦东新区",
            "广东省:深圳市=福田区,罗湖区,南山区,宝安区;广州市=天河区,越秀区,海珠区;珠海市=香洲区,斗门区",
            "浙江省:杭州市=上城区,西湖区,滨江区;宁波市=海曙区,江北区",
            "四川省:成都市=锦江区,青羊区,武侯区",
            "台湾省:台北市=中正区,大安区",
            "香港特别行政区:香港岛=中西区,湾仔区",
            "澳门特别行政区:澳门半岛=花地玛堂区,大堂区",
    };

    private final ArrayList<ProvinceBean> provinces = new ArrayList<>();
    private Map<String, List<CityBean>> proCityMap;
    private Map<String, List<DistrictBean>> cityDisMap;
    private Map<String, DistrictBean> disMap;
    private ProvinceBean provinceBean;
    private CityBean cityBean;
    private DistrictBean districtBean;

    /**
     * Ignores the context and builds the lists from the fixed data above, unlike the library,
     * which reads its city data from an asset file.
     */
    public void initData(Context context) {
        provinces.clear();
        proCityMap = new HashMap<>();
        cityDisMap = new HashMap<>();
        disMap = new HashMap<>();
        for (String line : DATA) {
            String[] provinceParts = line.split(":");
            ProvinceBean province = new ProvinceBean();
            province.setName(provinceParts[0]);
            provinces.add(province);
            List<CityBean> cities = new ArrayList<>();
            for (String cityLine : provinceParts[1].split(";")) {
                String[] cityParts = cityLine.split("=");
                CityBean city = new CityBean();
                city.setName(cityParts[0]);
                cities.add(city);
                List<DistrictBean> districts = new ArrayList<>();
                for (String name : cityParts[1].split(",")) {
                    DistrictBean district = new DistrictBean();
                    district.setName(name);
                    districts.add(district);
                    disMap.put(province.getName() + city.getName() + name, district);
                }
                cityDisMap.put(province.getName() + city.getName(), districts);
            }
            proCityMap.put(province.getName(), cities);
        }
    }

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinces;
    }

    public List<ProvinceBean> getProvinceBeenArray() {
        return provinces;
    }

    public Map<String, List<CityBean>> getPro_CityMap() {
        return proCityMap;
    }

    public Map<String, List<DistrictBean>> getCity_DisMap() {
        return cityDisMap;
    }

    /** Districts keyed by province name + city name + district name. */
    public Map<String, DistrictBean> getDisMap() {
        return disMap;
    }

    public ProvinceBean getProvinceBean() {
        return provinceBean;
    }

    public void setProvinceBean(ProvinceBean provinceBean) {
        this.provinceBean = provinceBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public DistrictBean getDistrictBean() {
        return districtBean;
    }

    public void setDistrictBean(DistrictBean districtBean) {
        this.districtBean = districtBean;
    }
}
