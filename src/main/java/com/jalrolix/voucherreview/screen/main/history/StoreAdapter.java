/*
 * Lists shops and marks one as selected with a gray background and a visible tick. The selection
 * starts as the shop given to the constructor and, when clicks are allowed, moves to a tapped row.
 * The adapter remembers the marked row's binding, so it can unmark that row directly without a
 * full redraw. The caller reads the choice back with getItemSelected and can be told of each tap
 * through setItemClick.
 */
package com.jalrolix.voucherreview.screen.main.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.databinding.StoreItemBinding;
import com.jalrolix.voucherreview.network.model.LoginResult;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreHolder> {
    private List<LoginResult.Shop> shopList;
    /**
     * Binding of the row that was last marked, so unSelect can reset it on the next tap.
     */
    private StoreItemBinding lastItemSelected;
    private ItemClick itemClick;
    private boolean shouldClickable;
    private LoginResult.Shop selectedItem;

    /**
     * selectedItem must not be null, since every bind compares against its shopId.
     */
    public StoreAdapter(List<LoginResult.Shop> shopList, boolean shouldClickable, LoginResult.Shop selectedItem) {
        this.shopList = shopList;
        this.shouldClickable = shouldClickable;
        this.selectedItem = selectedItem;
    }

    public void updateData(List<LoginResult.Shop> data) {
        shopList = data;
        notifyDataSetChanged();
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StoreItemBinding binding = StoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StoreHolder(binding);
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        LoginResult.Shop shop = shopList.get(position);
        // The mark is worked out again from selectedItem on each bind, so a recycled row shows the
        // state of its own shop rather than the previous one's.
        if (shop.shopId == selectedItem.shopId) {
            holder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(holder.binding.getRoot().getContext(), R.color.gray));
            holder.binding.imgSelected.setVisibility(View.VISIBLE);
            lastItemSelected = holder.binding;
        } else {
            holder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(holder.binding.getRoot().getContext(), R.color.white));
            holder.binding.imgSelected.setVisibility(View.GONE);
        }
        // With clicks off, bind still sets a listener, but its null callback does nothing.
        if (shouldClickable)
            holder.bind(shop, () -> {
                // The previous row loses its mark before this row gains it.
                unSelect();
                lastItemSelected = holder.binding;
                selectedItem = shop;
                holder.binding.imgSelected.setVisibility(View.VISIBLE);
                holder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(holder.binding.getRoot().getContext(), R.color.gray));
                if (null != itemClick)
                    itemClick.onClick();
            });
        else holder.bind(shop, null);
    }

    @Override
    public int getItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    static class StoreHolder extends RecyclerView.ViewHolder {
        private StoreItemBinding binding;

        StoreHolder(StoreItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(LoginResult.Shop shop, ItemClick itemClick) {
            binding.tvShopName.setText(shop.shopName);
            // The listener is replaced on each bind, so a tap reports the shop the row now shows.
            binding.getRoot().setOnClickListener(v -> {
                if (null != itemClick)
                    itemClick.onClick();
            });
        }
    }

    private void unSelect() {
        if (null != lastItemSelected) {
            lastItemSelected.getRoot().setBackgroundColor(ContextCompat.getColor(lastItemSelected.getRoot().getContext(), R.color.white));
            lastItemSelected.imgSelected.setVisibility(View.GONE);
        }
    }

    interface ItemClick {
        void onClick();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Returns the constructor's shop until a row is tapped.
     */
    public LoginResult.Shop getItemSelected() {
        return selectedItem;
    }
}
