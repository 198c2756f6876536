/*
 * Lists reviewed vouchers for the history screen, one row per voucher, and reports the voucher
 * code of a tapped row through IShowVoucherDetail. The list is supplied later through updateData;
 * until then the list is empty.
 */
package com.jalrolix.voucherreview.screen.main.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.SafeClicked;
import com.jalrolix.voucherreview.databinding.HistoryItemBinding;
import com.jalrolix.voucherreview.network.model.HistoryResponse;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    private List<HistoryResponse.Voucher> vouchers;
    private IShowVoucherDetail mShowVoucherDetail;

    public HistoryAdapter(IShowVoucherDetail mShowVoucherDetail) {
        this.mShowVoucherDetail = mShowVoucherDetail;
    }

    /**
     * Keeps the given list as it is and redraws every row; passing null empties the list.
     */
    public void updateData(List<HistoryResponse.Voucher> data) {
        vouchers = data;
        notifyDataSetChanged();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryItemBinding binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HistoryHolder(binding);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        holder.setValues(vouchers.get(position));
        // The listener is set again on each bind, so a reused row reports the voucher it now
        // shows.
        holder.itemView.setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
                mShowVoucherDetail.showVoucherDetail(vouchers.get(position).getVoucherCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is null before the first updateData, which counts as zero rows.
        return vouchers == null ? 0 : vouchers.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder{
        private HistoryItemBinding binding;
        HistoryHolder(HistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills a row from one voucher; the image shows the default picture while it loads.
         */
        void setValues(HistoryResponse.Voucher voucher) {
            binding.tvVoucherName.setText(voucher.getVoucherName());
            binding.tvCode.setText(voucher.getVoucherCode());
            // Status 1 shows a fixed label; any other status leaves the text empty.
            binding.tvStatus.setText(voucher.getStatus() == 1 ? "Đã đối soát" : "");
            // Shows only the text before the first space of the checked date, so the value must
            // contain a space; for example, 'A B' shows 'A'.
            binding.tvCheckedDate.setText(voucher.getCheckedDate().substring(0, voucher.getCheckedDate().indexOf(" ")));
            binding.tvUserChecked.setText(voucher.getAccount());
            binding.tvShopName.setText(voucher.getShopName());
            String url = voucher.getVoucherImage();
            Glide.with(binding.getRoot().getContext())
                    .load(url)
                    .placeholder(R.drawable.ic_default_image)
                    .into(binding.imgVoucher);
        }
    }

    /**
     * Receives the code of the tapped voucher.
     */
    public interface IShowVoucherDetail {
        void showVoucherDetail(String voucherCode);
    }
}
