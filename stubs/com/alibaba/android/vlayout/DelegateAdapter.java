// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): one list made of the
// rows of several adapters, one after another.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of part i are i * TYPE_SPAN + the part's own type. */
    private static final int TYPE_SPAN = 1 << 16;
    private final List<Adapter<RecyclerView.ViewHolder>> mAdapters = new ArrayList<>();

    /** A part of the list. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    /**
     * The layout manager is ignored in this stub, whereas vlayout keeps it and hands it the parts'
     * layout helpers.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager) {
    }

    /** Adds a part at the end. */
    @SuppressWarnings("unchecked")
    public void addAdapter(Adapter<? extends RecyclerView.ViewHolder> adapter) {
        mAdapters.add((Adapter<RecyclerView.ViewHolder>) adapter);
        // On any change in a part, this stub redraws the whole list, whereas vlayout passes the
        // changed range on, shifted by the part's start position.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter<RecyclerView.ViewHolder> a : mAdapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mAdapters.size(); i++) {
            Adapter<RecyclerView.ViewHolder> a = mAdapters.get(i);
            if (position < a.getItemCount()) {
                return i * TYPE_SPAN + a.getItemViewType(position);
            }
            position -= a.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mAdapters.get(viewType / TYPE_SPAN).onCreateViewHolder(parent, viewType % TYPE_SPAN);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (Adapter<RecyclerView.ViewHolder> a : mAdapters) {
            if (position < a.getItemCount()) {
                a.onBindViewHolder(holder, position);
                return;
            }
            position -= a.getItemCount();
        }
    }

    /** Removes a part (nothing when it isn't there). */
    public void removeAdapter(Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (mAdapters.remove(adapter)) {
            notifyDataSetChanged();
        }
    }

    /** The columns the item at position takes, by its part's layout helper. */
    int getSpanSize(int position) {
        for (Adapter<RecyclerView.ViewHolder> a : mAdapters) {
            if (position < a.getItemCount()) {
                return a.onCreateLayoutHelper().getItemSpan();
            }
            position -= a.getItemCount();
        }
        return VirtualLayoutManager.SPANS;
    }
}
