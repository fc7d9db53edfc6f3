/*
 * Shows a list of names, one per row, and reports a tap by posting the tapped name to the default
 * EventBus with the tag "select_eng_name". The name is also kept in mName, which setName can
 * overwrite and getName returns.
 */
package com.torretix.online.fragment.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.event.EventBusBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EngNameAdapter extends RecyclerView.Adapter<EngNameAdapter.EngNameHolder> {

    /**
     * Starts empty and is swapped by setList; the rows shown change when the adapter is next
     * refreshed.
     */
    private List<String> mList;
    private Context mContext;

    private String mName;

    public EngNameAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull EngNameHolder holder, int position) {
        holder.mTvName.setText(mList.get(position));
    }

    @NonNull
    @Override
    public EngNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from eng_name_item without a parent view.
        View view = View.inflate(mContext, R.layout.eng_name_item, null);
        return new EngNameAdapter.EngNameHolder(view);
    }

    /**
     * Not static, so the click handler can write the adapter's mName.
     */
    public class EngNameHolder extends RecyclerView.ViewHolder {
        public EngNameHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is taken from the row's text at click time, so it is what that row
                    // currently shows.
                    mName = mTvName.getText().toString();
                    EventBus.getDefault().post(new EventBusBean<>(mName, "select_eng_name"));
                }
            });
        }

        public TextView mTvName;
    }

    public void setList(List<String> list) {
        this.mList = list;
    }

    /**
     * Returns the last tapped or set name, or null if neither has happened.
     */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
