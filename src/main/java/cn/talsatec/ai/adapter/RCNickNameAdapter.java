/*
 * Builds a nickname picker as a vertical list whose rows alternate between a title and a nested
 * three-column grid of nicknames. mData holds one key string per row: first the popular title and
 * its grid, then a title key and a grid key for each group. getItemViewType maps these rows to
 * three holder types. Selection lives on the NickNameItem objects themselves. A tap clears every
 * flag, marks the tapped item, rebinds all rows, and then reports the outer row position and the
 * name to the host listener.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.model.user.NickNameGroup;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改昵称list适配
 */
public class RCNickNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the host. onItemClick receives the outer row position and the chosen
     * nickname, and onUpdatePopularClick fires from the refresh image or text on row 0.
     */
    public interface OnItemClickListerner {
        void onItemClick(int position, String nickName);
        void onUpdatePopularClick();
    }


    private Context mContext;
    /**
     * One entry per row. Grid rows never show their entry, so only their position in this list
     * matters.
     */
    private List<String> mData = new ArrayList<>();
    private List<NickNameItem> mPopularList;

    /**
     * Held by reference, so refressData's clear and refill also change the caller's list.
     */
    private List<NickNameGroup> mDataSource;
    private OnItemClickListerner onItemClickListerner = null;


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    public RCNickNameAdapter(Context context, List<NickNameGroup> list, List<NickNameItem> popularList) {
        mContext = context;
        mPopularList = popularList;
        // The popular section always takes the first two rows, before any group.
        mData.add("最受欢迎");//0
        mData.add("最受欢迎" + "_item");//1
        mDataSource = list;
        for (int i = 0; i < mDataSource.size(); i++) {
            mData.add(mDataSource.get(i).getGroupId());
            mData.add(mDataSource.get(i).getGroupId() + "_item");
        }
    }

    //外部点击事件
    public void setOnItemClickListerner(OnItemClickListerner mOnItemClickListerner) {
        onItemClickListerner = mOnItemClickListerner;
    }

    /**
     * Rebuilds the row keys in the same order as the constructor, so the title and grid rows still
     * line up with the new groups.
     */
    public void refressData(List<NickNameGroup> mDataSource) {
        this.mDataSource.clear();
        this.mDataSource.addAll(mDataSource);
        // rebuild the rows so they match the new groups
        mData.clear();
        mData.add("最受欢迎");
        mData.add("最受欢迎" + "_item");
        for (int i = 0; i < this.mDataSource.size(); i++) {
            mData.add(this.mDataSource.get(i).getGroupId());
            mData.add(this.mDataSource.get(i).getGroupId() + "_item");
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Any other type leaves holder null, but getItemViewType only returns the three types
        // handled here.
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case TYPE_ONE:
                holder = new VH_1(LayoutInflater.from(mContext).inflate(R.layout.item_nick_name_layout1, viewGroup, false));
                break;

            case TYPE_TWO:
                holder = new VH_2(LayoutInflater.from(mContext).inflate(R.layout.item_nick_name_layout2, viewGroup, false));
                break;

            case TYPE_THREE:
                holder = new VH_3(LayoutInflater.from(mContext).inflate(R.layout.item_nick_name_layout3, viewGroup, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof VH_1) {
            ((VH_1) viewHolder).mTitleTV.setText(mData.get(position));
            Log.e("mTitleTV", "" + mData.get(position));
        } else if (viewHolder instanceof VH_2) {
            RecyclerView mRecyclerView = ((VH_2) viewHolder).mRecyclerView;

            // Maps a grid row to its group. Example: row 1 gives -1, which picks the popular list;
            // row 3 gives 1/2 = 0, the first group; row 5 gives 3/2 = 1, the second group.
            int groupPosition = position - 2;
            List<NickNameItem> innerList;
            if (groupPosition > 0) {
                groupPosition = groupPosition / 2;
                innerList = mDataSource.get(groupPosition).getNickNameRspList();
            } else {
                // A new list holding the same NickNameItem objects as mPopularList, so flags set
                // through it are seen by restoreData and by later binds.
                innerList = new ArrayList<>();
                innerList.addAll(mPopularList);
            }

            // A new inner adapter is built on every bind, so each grid reads the current selection
            // flags whenever the outer list is notified.
            RCNickNameInner rv = new RCNickNameInner(mContext, innerList);
            rv.setOnItemClickListerner(new RCNickNameInner.OnItemClickListerner() {

                @Override
                public void onItemClick(int innerPosition, String nickName) {
                    if (onItemClickListerner != null) {
                        // Clears every flag in the popular list and in all groups before marking
                        // the tapped item, so at most one nickname is selected.
                        // notifyDataSetChanged then rebinds every grid, and the position reported
                        // is the outer grid row, not the inner index.
                        restoreData();
                        innerList.get(innerPosition).setSelected(true);
                        notifyDataSetChanged();
                        onItemClickListerner.onItemClick(position, nickName);
                    }
                }
            });
            mRecyclerView.setAdapter(rv);
            // Three vertical staggered columns.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        } else if (viewHolder instanceof VH_3) {
            VH_3 vh_3 = ((VH_3) viewHolder);
            vh_3.mTitleTV.setText(mData.get(position));
            // The refresh icon and its text both fire the same callback, and each applies the
            // fast-click check.
            vh_3.mUpdateNickNameImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Check.isFastClick()) return;
                    if (onItemClickListerner != null) {
                        onItemClickListerner.onUpdatePopularClick();
                    }
                }
            });
            vh_3.mUpdateNickNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Check.isFastClick()) return;
                    if (onItemClickListerner != null) {
                        onItemClickListerner.onUpdatePopularClick();
                    }
                }
            });
        }
    }

    /**
     * 重置选项
     */
    private void restoreData() {
        // The popular grid's list shares these objects, so clearing them here also clears that
        // grid.
        for (int i = 0; i < mPopularList.size(); i++) {
            mPopularList.get(i).setSelected(false);
        }
        int outerSize = mDataSource.size();
        for (int i = 0; i < outerSize; i++) {
            List<NickNameItem> innerList = mDataSource.get(i).getNickNameRspList();
            int innerSize = innerList.size();
            for (int j = 0; j < innerSize; j++) {
                innerList.get(j).setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size());
    }


    public class VH_1 extends RecyclerView.ViewHolder {
        public TextView mTitleTV;

        public VH_1(@NonNull View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.title_text);
        }
    }

    public class VH_2 extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;

        public VH_2(@NonNull View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.recycler_inner);
        }
    }

    public class VH_3 extends RecyclerView.ViewHolder {
        public TextView mTitleTV;
        public ImageView mUpdateNickNameImg;
        public TextView mUpdateNickNameTv;

        public VH_3(@NonNull View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.title_text);
            mUpdateNickNameImg = (ImageView) itemView.findViewById(R.id.update_nickname_img);
            mUpdateNickNameTv = (TextView) itemView.findViewById(R.id.update_nickname_tv);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Row 0 is the popular title with refresh controls, even rows from 2 on are group titles,
        // and odd rows are grids. Example: rows 0, 1, 2, 3 give types 3, 2, 1, 2.
        int type = TYPE_ONE;
        if (position == 0) {
            type = TYPE_THREE;
        } else if (position % 2 == 0) {
            type = TYPE_ONE;
        } else {
            type = TYPE_TWO;
        }
        return type;
    }
}
