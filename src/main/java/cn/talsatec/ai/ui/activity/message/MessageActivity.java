/*
 * Shows a message list screen. It builds a vertical RecyclerView over an adapter bound to the
 * mData list, wires the read button and the back view, and then starts the presenter made by
 * createPresenter. The presenter's start runs only after initView, so the views and adapter exist
 * before any presenter work begins.
 */
package cn.talsatec.ai.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.MessageListAdapter;
import cn.talsatec.ai.adapter.SpacesItemDecoration;
import cn.talsatec.ai.model.MessageData;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.Check;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends MvpActivity<MessageContract.Presenter>
        implements MessageContract.View, View.OnClickListener{


    private TextView mReadBtn;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty and is handed to MessageListAdapter in initView.
     */
    private List<MessageData> mData = new ArrayList<>();
    private MessageListAdapter mAdapter ;

    static {
        // Runs once when the class loads, before any instance inflates its layout, and turns on
        // AppCompat's loading of vector drawables from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animation resources are passed before super.onCreate, so the screen opens with no
        // transition animation.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        getPresenter().start();
    }

    private void initView() {
        mReadBtn = findViewById(R.id.btn_read);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new MessageListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);

        // The spacing value 16 goes to SpacesItemDecoration with the application context; its unit
        // is decided inside that class.
        SpacesItemDecoration decoration = new SpacesItemDecoration(getApplicationContext(),16);
        mRecyclerView.addItemDecoration(decoration);

        mReadBtn.setOnClickListener(this::onClick);

    }

    @Override
    public MessageContract.Presenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void onClick(View v) {
        // When Check.isFastClick() reports true, the click is dropped before its id is checked.
        if (Check.isFastClick()) {
            return;
        }
        int id = v.getId();

        if(id == R.id.btn_read){
            setReadFlag();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void setReadFlag() {

    }

    @Override
    public void updateList() {

    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }
}
