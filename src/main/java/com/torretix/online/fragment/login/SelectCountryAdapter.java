/*
 * Displays TelephoneCodeBean rows, each showing a country and its code from select_country_item. A
 * tap is reported to an optional listener with the tapped bean and its adapter position. The list
 * is kept by reference, so a caller that changes it must call the adapter's notify methods.
 */
package com.torretix.online.fragment.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.bean.master.TelephoneCodeBean;

import java.util.List;

/**
 * 选择国家/地区: one row per country with its dialling code; a tap hands the row to the listener.
 */
public class SelectCountryAdapter extends RecyclerView.Adapter<SelectCountryAdapter.CountryHolder> {

    public interface OnItemClickListener {
        void onItemClick(TelephoneCodeBean bean, int position);
    }

    private final List<TelephoneCodeBean> mList;
    private final OnItemClickListener mListener;

    public SelectCountryAdapter(List<TelephoneCodeBean> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated unattached; RecyclerView adds the row itself and the parent only supplies
        // layout params.
        return new CountryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_country_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        TelephoneCodeBean bean = mList.get(position);
        holder.mCountry.setText(bean.getCountry());
        holder.mCode.setText(bean.getCode());
        // A new listener is set at each bind, so a recycled row reports the bean it currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            // With a null listener, taps do nothing.
            if (mListener != null) {
                // getAdapterPosition gives the live position, which can differ from the bound one
                // after moves. It returns NO_POSITION (-1) while the row is being removed.
                mListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView mCountry;
        final TextView mCode;

        CountryHolder(@NonNull View v) {
            super(v);
            mCountry = v.findViewById(R.id.tv_country);
            mCode = v.findViewById(R.id.tv_code);
        }
    }
}
