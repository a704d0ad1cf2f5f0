/*
 * Shows a three-wheel province, city and district picker in a dialog, backed by a CityParseHelper.
 * Callers call init with a Context first, so that the helper has data and the wheel adapters have
 * a context, and they set the defaults and the listener before the view is built. Once the view
 * exists, the wheels are filled in the order province, city, district. Each wheel change refills
 * the wheels below it and writes the current choices into the helper, which holds the shared
 * selection state. Confirm passes the helper's three current beans to the listener and closes the
 * dialog.
 */
package cn.talsatec.ai.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.DensityUtil;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogAddressPicker extends AppCompatDialogFragment implements OnWheelChangedListener {

    /**
     * Holds the parsed data and the current province, city and district beans; the update methods
     * write those beans and the confirm button reads them.
     */
    private CityParseHelper parseHelper;
    /**
     * Set only by init and used as the context for every wheel adapter.
     */
    private Context context;
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvDistrict;
    private TextView mTvOK;
    private ImageView ivClose;

    //默认选中的省市
    private String defaultPro,defaultCity,defaultDistrict;

    /**
     * Must be set before confirm can be pressed, because onSelected is invoked on it directly.
     */
    private OnCityItemClickListener mBaseListener;

    /**
     * Province list shown on the province wheel; updateCities relies on wheel positions indexing
     * straight into this list.
     */
    private List<ProvinceBean> proArra ;

    public static DialogAddressPicker getInstance() {
        DialogAddressPicker dialog = new DialogAddressPicker();

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Clears the window background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.layout_custom_address_picker, container);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initCityPickerPopwindow(view);
    }

    private void initCityPickerPopwindow(View view) {
        // If init was never called, a fresh helper is created here.
        if (parseHelper == null) {
            parseHelper = new CityParseHelper();
        }
        // With no province data, a toast asks for init to be called in the Activity, and the
        // method returns before any wheel or button is wired, which leaves an inert dialog.
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            ToastUtils.showLongToast(view.getContext(), "请在Activity中增加init操作");
            return;
        }


        wvProvince = (WheelView) view.findViewById(R.id.id_province);
        wvCity = (WheelView) view.findViewById(R.id.id_city);
        wvDistrict = (WheelView) view.findViewById(R.id.id_district);
        mTvOK = (TextView) view.findViewById(R.id.tv_confirm);
        ivClose = (ImageView)view.findViewById(R.id.iv_close);

        //添加change事件
        wvProvince.addChangingListener(this);
        //添加change事件
        wvCity.addChangingListener(this);
        //添加change事件
        wvDistrict.addChangingListener(this);

        //添加onclick事件
       mTvOK.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Passes the beans most recently set by updateCities, updateAreas and
               // updateDistrict; the else branch would send empty beans.
               if (parseHelper != null) {
                   mBaseListener.onSelected(parseHelper.getProvinceBean(), parseHelper.getCityBean(), parseHelper.getDistrictBean());
               } else {
                   mBaseListener.onSelected(new ProvinceBean(), new CityBean(), new DistrictBean());
               }
               // dismissAllowingStateLoss lets the dialog close even after the host's state has
               // been saved, a case in which dismiss would throw.
               DialogAddressPicker.this.dismissAllowingStateLoss();
           }
       });

       ivClose.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               DialogAddressPicker.this.dismiss();
           }
       });

        // Filling runs only after every wheel is found, because each update method writes into the
        // wheels.
        setUpData();
    }
    /**
     * The names are read each time the wheels are filled, so call this before the view is created.
     * Matching is by substring: a province entry matches when its name contains defaultPro, while
     * defaultCity and defaultDistrict must contain the entry's name.
     */
    public void setDefaultSelect(String province,String city,String area ){
        this.defaultPro=province;
        this.defaultCity=city;
        this.defaultDistrict=area;
    }
    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // Replaces any existing helper; initData runs only when the new helper reports no
        // provinces.
        parseHelper = new CityParseHelper();
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(context);

        }
    }

    /**
     * Copies the helper's province list, drops its last three entries, stores the result in
     * proArra and returns it; the helper's own list is left unchanged. The list needs at least
     * three entries, since remove on an empty list throws IndexOutOfBoundsException. For example,
     * 34 entries yield 31 provinces on the wheel.
     */
    private List<ProvinceBean> getProArrData(List<ProvinceBean> proArray) {

        List<ProvinceBean> arr1 = new ArrayList<>();
        for (int i = 0; i < proArray.size(); i++) {
            arr1.add(proArray.get(i));
        }

        // 去掉列表末尾的三项
        arr1.remove(arr1.size() - 1);
        arr1.remove(arr1.size() - 1);
        arr1.remove(arr1.size() - 1);

        proArra = new ArrayList<>();
        for (int i = 0; i < arr1.size(); i++) {
            proArra.add(arr1.get(i));
        }

        return proArra;
    }

    //初始化
    private void setUpData() {
        // The order matters: updateCities reads the province wheel's position and stores the
        // province in the helper, and updateAreas then reads the city wheel together with that
        // stored province.
        updateProvince();
        updateCities();
        updateAreas();
    }

    //设置选中 并赋值
    private void updateProvince() {
        if(parseHelper!=null) {
            List<ProvinceBean> proArray = parseHelper.getProvinceBeenArray();
            getProArrData(proArray);
            // Stays -1 when there is no default or no name contains it, and in that case the
            // wheel's current item is left unchanged.
            int pCurrent = -1 ;
            if(!TextUtils.isEmpty(defaultPro) && proArra.size()>0){
                    for(int i=0;i<proArra.size();i++){
                        // For example, a default of "Hubei" matches an entry named "Hubei
                        // Province".
                        if(proArra.get(i).getName().contains(defaultPro)){
                            pCurrent = i;
                            break;
                        }
                    }
            }

            ArrayWheelAdapter<ProvinceBean> pAdapter = new ArrayWheelAdapter<ProvinceBean>(context, proArra);

            wvProvince.setViewAdapter(pAdapter);
            wvProvince.setWheelBackground(R.color.transparent);
            wvProvince.setWheelForeground(R.color.transparent);
            pAdapter.setItemResource(R.layout.default_item_city);
            pAdapter.setItemTextResource(R.id.default_item_city_name_tv);
            if(-1 != pCurrent){
                wvProvince.setCurrentItem(pCurrent);
            }
            // Shows five rows at a time, stops at both ends instead of wrapping, and draws a 1 dp
            // divider in the given colour; the city and district wheels use the same settings.
            wvProvince.setVisibleItems(5);
            wvProvince.setCyclic(false);
            wvProvince.setDrawShadows(false);
            wvProvince.setLineColorStr("#C6E5FF");
            wvProvince.setLineWidth(DensityUtil.dp2px(1f));

        }

    }

    private void updateCities() {

        if(parseHelper==null)
            return;

        // The wheel position indexes proArra directly, so the wheel must be holding proArra's
        // adapter.
        int pCurrent = wvProvince.getCurrentItem();
        //选择了省
        ProvinceBean mCurrentProvinceBean = proArra.get(pCurrent);
        // Records the province in the helper so that updateAreas and updateDistrict can build
        // their lookup keys from it.
        parseHelper.setProvinceBean(mCurrentProvinceBean);
        //读取，获取省对应的市集合
        if (parseHelper.getPro_CityMap() == null) {
            // Without a city map, or without cities for this province, the city wheel keeps its
            // previous contents.
            return;
        }
        List<CityBean> cities = parseHelper.getPro_CityMap().get(mCurrentProvinceBean.getName());

        if (cities == null) {
            return;
        }

        int cCurrent = -1 ;
        if(!TextUtils.isEmpty(defaultCity) && cities.size()>0){
            for(int i=0;i<cities.size();i++){
                // The test runs the other way from the province one: the default must contain the
                // city's name, so a default of "Wuhan City" matches a city named "Wuhan".
                if(defaultCity.contains(cities.get(i).getName())){
                    cCurrent = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter<CityBean> mCityAdapter = new ArrayWheelAdapter<CityBean>(context, cities);
        mCityAdapter.setItemResource(R.layout.default_item_city);
        mCityAdapter.setItemTextResource(R.id.default_item_city_name_tv);
        wvCity.setViewAdapter(mCityAdapter);
        if(-1 != cCurrent){
            wvCity.setCurrentItem(cCurrent);
        }else{
            // When nothing matches, the wheel goes back to its first entry, so changing province
            // starts at that province's first city.
            wvCity.setCurrentItem(0);
        }


        wvCity.setVisibleItems(5);
        wvCity.setCyclic(false);
        wvCity.setDrawShadows(false);
        wvCity.setLineColorStr("#C6E5FF");
        wvCity.setLineWidth(DensityUtil.dp2px(1f));
    }

    private void updateAreas() {
        // Reads the city position set by updateCities and the province stored in the helper, so
        // this must run after updateCities.
        int pCurrent = wvCity.getCurrentItem();
        if (parseHelper.getPro_CityMap() == null) {
            return;
        }
        if (parseHelper.getCity_DisMap() == null) {
            return;
        }

        List<CityBean> mCityBeanList = parseHelper.getPro_CityMap().get(parseHelper.getProvinceBean().getName());

        CityBean mCityBean = mCityBeanList.get(pCurrent);
        parseHelper.setCityBean(mCityBean);

        // District lists are keyed by the province name followed directly by the city name; for
        // example, "Hubei" and "Wuhan" give "HubeiWuhan".
        List<DistrictBean> districts = parseHelper.getCity_DisMap().get(parseHelper.getProvinceBean().getName() + mCityBean.getName());
        if (districts == null) {
            return;
        }

        int dCurrent = -1 ;
        if(!TextUtils.isEmpty(defaultDistrict) && districts.size()>0){
            for(int i=0;i<districts.size();i++){
                if(defaultDistrict.contains(districts.get(i).getName())){
                    dCurrent = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter<DistrictBean> mDistrictAdapter = new ArrayWheelAdapter<DistrictBean>(context, districts);
        mDistrictAdapter.setItemResource(R.layout.default_item_city);
        mDistrictAdapter.setItemTextResource(R.id.default_item_city_name_tv);
        wvDistrict.setViewAdapter(mDistrictAdapter);

        DistrictBean mCurrentDistrictBean = null;
        // When the helper has no district map, returning here leaves the new adapter in place but
        // updates neither the wheel position nor the helper's district.
        if (parseHelper.getDisMap() == null) {
            return;
        }
        if(-1 != dCurrent){
            wvDistrict.setCurrentItem(dCurrent);
            mCurrentDistrictBean = districts.get(dCurrent);
        }else{
            // Falls back to the first district; with an empty list, the helper's district is set
            // to null.
            wvDistrict.setCurrentItem(0);
            if(districts.size()>0){
                mCurrentDistrictBean = districts.get(0);
            }

        }

        parseHelper.setDistrictBean(mCurrentDistrictBean);

        wvDistrict.setVisibleItems(5);
        wvDistrict.setCyclic(false);
        wvDistrict.setDrawShadows(false);
        wvDistrict.setLineColorStr("#C6E5FF");
        wvDistrict.setLineWidth(DensityUtil.dp2px(1f));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change refreshes both lower wheels, a city change refreshes only the district
        // wheel, and a district change only records the new district.
        if (wheel == wvProvince) {
            //选择了省
            updateCities();
            updateAreas();
        } else if (wheel == wvCity) {
            //选择了部分市
            //如果考虑效率问题可以只获取地区
            updateAreas();
        } else if (wheel == wvDistrict) {
            updateDistrict(newValue);
        }
    }

    private void updateDistrict(int newValue) {

        if(parseHelper == null) {
            return;
        }

        if (parseHelper.getCity_DisMap() == null) {
            return;
        }

        if (parseHelper.getProvinceBean() == null) {
            return;
        }

        // Built the same way as in updateAreas, so it finds the same list the district wheel is
        // showing.
        String mapKey = parseHelper.getProvinceBean().getName() + parseHelper.getCityBean().getName();
        List<DistrictBean> mDistrictBeanList = parseHelper.getCity_DisMap().get(mapKey);
        if (mDistrictBeanList == null || mDistrictBeanList.size() <= 0) {
            return;
        }
        // newValue is the district wheel's new position and indexes that same list.
        DistrictBean mCurrentDistrictBean = mDistrictBeanList.get(newValue);
        parseHelper.setDistrictBean(mCurrentDistrictBean);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.mBaseListener = listener;
    }
}
