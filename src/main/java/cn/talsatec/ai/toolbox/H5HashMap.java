/*
 * Pairs string ids with jsbridge callbacks in two parallel lists. addItem appends to both, and
 * getItem finds the first matching id, removes that pair from both lists and returns its callback,
 * so each stored callback is handed out once.
 */
package cn.talsatec.ai.toolbox;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

public class H5HashMap {

    /**
     * Index i here always matches index i in mCallbackList, so both lists must be changed
     * together.
     */
    private List<String> mUrlList = new ArrayList<String>();
    private List<CallBackFunction> mCallbackList = new ArrayList<CallBackFunction>();

    public void addItem(String id, CallBackFunction callback){
        mUrlList.add(id);
        mCallbackList.add(callback);
    }

    /**
     * Returns null for a null or empty id or when nothing matches. With duplicate ids, each call
     * takes only the earliest remaining entry.
     */
    public CallBackFunction getItem(String id){
        int index = -1;
        if(id == null || id.isEmpty())
            return  null;

        for(int i=0; i<mUrlList.size(); i++){
            String item = mUrlList.get(i);
            if(item.equals(id)){
                index = i;
                break;
            }
        }

        if(index > -1){
            mUrlList.remove(index);
            CallBackFunction callback = mCallbackList.remove(index);
            return callback;
        }else{
            return  null;
        }
    }

    public void toStr(){
        for(int i=0; i<mUrlList.size(); i++){
            String item = mUrlList.get(i);
            Log.w("leashen","item "+i+" : "+item);
        }
    }

}
