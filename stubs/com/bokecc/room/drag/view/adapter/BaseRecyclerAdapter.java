// Stand-in for the room module's recycler adapter base: inflates getItemLayout and hands binding to the subclass.
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.view.userlist.adapter.BaseViewHolder;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected ArrayList<CCUser> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CCUser> users) {
        dataList.clear();
        dataList.addAll(users);
        notifyDataSetChanged();
    }

    public abstract BaseViewHolder createViewHolder(View view, int viewType);

    public abstract void bindViewHolder(BaseViewHolder holder, int position);

    public abstract int getItemLayout(int position);

    @Override
    public int getItemViewType(int position) {
        return getItemLayout(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
