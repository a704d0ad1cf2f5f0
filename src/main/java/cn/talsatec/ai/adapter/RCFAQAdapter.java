/*
 * Backs an ExpandableListView with FAQData: each entry is a group whose header shows the question
 * and whose single child shows the answer. Group and child views are inflated fresh on each call
 * instead of reusing convertView. An expanded header gets a white background and an up-arrow icon;
 * collapsed headers keep the layout's defaults.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.model.FAQData;

import java.util.List;

public class RCFAQAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<FAQData> mGroups;

    public RCFAQAdapter(Context context, List<FAQData> list) {
        this.mContext = context;
        this.mGroups = list;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the FAQData itself; the list is non-null whenever getGroupCount has reported
        // groups.
        return mGroups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, in line with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflating with a null root ignores the layout's root layout params, so the list's
        // default params apply.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_faq_group, null);
        ImageView axeImg = inflate.findViewById(R.id.goupe_axe_img);
        // Because the view is new on each call, only the expanded case needs styling; nothing from
        // an earlier state carries over.
        if (true == isExpanded) {
            inflate.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            axeImg.setImageResource(R.mipmap.icon_array_up);
        }
        TextView mTextView = inflate.findViewById(R.id.faq_group_tv);
        // Logs each question under the devlog tag every time a header is built.
        Log.w("devlog", "常见问题：" + mGroups.get(groupPosition).getQuestion());
        mTextView.setText(mGroups.get(groupPosition).getQuestion());
        return inflate;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, its answer.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child object is exposed; getChildView reads the answer from the group entry instead.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_faq_child, null);
        TextView mTextView = view.findViewById(R.id.faq_child_tv);
        mTextView.setText(mGroups.get(groupPosition).getAnswer());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows cannot be selected or clicked as list items.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
