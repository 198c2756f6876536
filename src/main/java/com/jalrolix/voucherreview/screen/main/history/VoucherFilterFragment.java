/*
 * Edits the filter for the voucher history list (a date range, a "checked by me" flag and a shop)
 * in a bottom sheet, and hands the result to MainActivity.liveFilterCode. newInstance stores the
 * starting HistoryRequest as an argument, and onCreate reads it back together with the user from
 * the host activity. onCreateView wires the listeners, and onViewCreated fills the form from the
 * request. One layout holds two panels, the filter form and a searchable store list, and only one
 * of them is visible at a time. The date pickers, the checkbox and the store list all write
 * straight into the shared request field, and the Calendars that the filter button validates are
 * changed in place by the pickers.
 */
package com.jalrolix.voucherreview.screen.main.history;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.utils.TimeUtils;
import com.jalrolix.voucherreview.databinding.DialogVoucherFilterBinding;
import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.network.model.LoginResult;
import com.jalrolix.voucherreview.network.model.UserInfo;
import com.jalrolix.voucherreview.screen.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class VoucherFilterFragment extends BottomSheetDialogFragment {
    private static final String EXTRA_DEFAULT_VALUE = "extra_default_value";
    private static final String FROM_DATE = "from";
    private static final String TO_DATE = "to";
    /**
     * Parsed from the request's date strings in initFilterForm and then changed in place by
     * showDatePicker. The filter button compares these values, not the strings.
     */
    private Calendar startDate, endDate;
    private UserInfo user;
    private LoginResult.Shop shopSelected;
    private DialogVoucherFilterBinding binding;
    private HistoryRequest request;
    private MainActivity activity;
    /**
     * Index of the selected shop in the user's full shop list. Opening the store panel scrolls to
     * this position.
     */
    private int lastPositionStoreSelected = 0;
    private StoreAdapter storeAdapter;

    public static VoucherFilterFragment newInstance(HistoryRequest request) {
        VoucherFilterFragment fragment = new VoucherFilterFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_DEFAULT_VALUE, request);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, because the cast would fail otherwise. The user and the
        // shop list used throughout come from it.
        activity = (MainActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(EXTRA_DEFAULT_VALUE)) {
            request = (HistoryRequest) bundle.getSerializable(EXTRA_DEFAULT_VALUE);
        }
        user = activity.user;
        // Back and outside taps do not dismiss the sheet. It closes only through the close button
        // or a successful filter.
        this.setCancelable(false);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners are attached to the binding before the view is returned. The binding is nulled
        // again in onDestroyView.
        binding = DialogVoucherFilterBinding.inflate(getLayoutInflater());
        handleEvents();
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFilterForm();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * Looks up the shop whose id equals the request's shopId, remembers it and its index, and then
     * copies the request's dates, flag and shop name into the views. The store list is only built
     * when a shop matches.
     */
    private void initFilterForm() {
        for (int i = 0; i < user.getListShop().size(); i++) {
            LoginResult.Shop shop = user.getListShop().get(i);
            if (shop.shopId == request.getShopId()) {
                this.shopSelected = shop;
                this.lastPositionStoreSelected = i;
                // The adapter is built in a later message on this thread's looper, not inline.
                // Each call, including the one from the reselect button, builds a new adapter.
                new Handler().post(this::initStoreList);
                break;
            }
        }
        startDate = TimeUtils.convertStringToCalendar(request.getFromDate());
        endDate = TimeUtils.convertStringToCalendar(request.getToDate());
        binding.ckMeChecked.setChecked(request.getIsByUserChecked() == 1);
        binding.tvFromDate.setText(request.getFromDate());
        binding.tvToDate.setText(request.getToDate());
        binding.tvStore.setText(shopSelected.shopName);
    }

    /**
     * Builds the default request: the seven days ending today, flag 0, and the first shop. It
     * replaces the request object, so later edits go to the new instance.
     */
    private void resetForm() {
        Calendar fromDate, toDate;
        //default value
        toDate = Calendar.getInstance();
        fromDate = Calendar.getInstance();
        fromDate.add(Calendar.DATE, -7);
        String[] dateRange = TimeUtils.getStartEndDate(fromDate, toDate);
        // Needs at least one shop, because index 0 is read unconditionally.
        request = new HistoryRequest(dateRange[0], dateRange[1], 0, activity.user.getListShop().get(0).shopId);
    }

    private void initStoreList() {
        List<LoginResult.Shop> storeList = user.getListShop();
        binding.rvtStore.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvtStore.setLayoutManager(layoutManager);
        // The adapter gets the full list, whether the user type is 1, and the shop to show as
        // selected.
        storeAdapter = new StoreAdapter(storeList, user.getUserType() == 1, shopSelected);
        // Picking a store returns to the filter panel and writes the shop id into the request
        // right away.
        storeAdapter.setItemClick(() -> {
            binding.layoutFilter.setVisibility(View.VISIBLE);
            binding.layoutStore.setVisibility(View.GONE);
            binding.tvTitle.setText(R.string.dialog_filter_promo_code);
            shopSelected = storeAdapter.getItemSelected();
            request.setShopId(shopSelected.shopId);
            binding.tvStore.setText(shopSelected.shopName);
            activity.hideKeyBoard(binding.edtSearchStore);
            // Clearing the search fires afterTextChanged, which calls filterShop(""). An empty
            // keyword matches every name, so the full list comes back.
            binding.edtSearchStore.setText("");
            // The index is searched again in the full list, because the adapter's position may
            // refer to a filtered list.
            lastPositionStoreSelected = lastPositionStoreSelected();
        });
        binding.rvtStore.setAdapter(storeAdapter);
    }

    /**
     * Linear search by shopId. It returns 0 when nothing matches or no shop is selected.
     */
    private int lastPositionStoreSelected() {
        List<LoginResult.Shop> shopList = user.getListShop();
        for (int i = 0; i < shopList.size(); i++) {
            LoginResult.Shop shopItem = shopList.get(i);
            if (shopSelected != null && shopSelected.shopId == shopItem.shopId) {
                return i;
            }
        }
        return 0;
    }

    private void handleEvents() {

        binding.tvFromDate.setOnClickListener(view -> showDatePicker(startDate, FROM_DATE));

        binding.tvToDate.setOnClickListener(view -> showDatePicker(endDate, TO_DATE));

        // The range is rejected if from is after to, or if it spans more than 90 rounded days. A
        // 90-day span passes and a 91-day span fails. A span that crosses a one-hour clock change,
        // such as 2,159 hours, rounds back to 90.
        binding.btnFilterCode.setOnClickListener(view -> {
            if (startDate.getTime().after(endDate.getTime())) {
                Toast.makeText(getContext(), R.string.msg_error_from_date_after_to_date, Toast.LENGTH_LONG).show();
            } else if (Math.round((endDate.getTimeInMillis() - startDate.getTimeInMillis())
                    / (double) TimeUnit.DAYS.toMillis(1)) > 90) {
                // whole days between the two dates, also across a year boundary
                Toast.makeText(getContext(), R.string.msg_error_date_range_90, Toast.LENGTH_LONG).show();
            } else {
                int isByUserChecked = binding.ckMeChecked.isChecked() ? 1 : 0;
                request.setIsByUserChecked(isByUserChecked);
                request.setShopId(shopSelected.shopId);
                // The sheet is dismissed before the request is published. setValue runs on the
                // main thread, which is where this click listener runs.
                dismissAllowingStateLoss();
                activity.liveFilterCode.setValue(request);
            }
        });

        // Resets to the defaults and then runs the normal fill path again, which re-selects the
        // first shop, rebuilds the store list and resets the scroll index.
        binding.btnReselect.setOnClickListener(view -> {
            resetForm();
            lastPositionStoreSelected = 0;
            initFilterForm();
            binding.ckMeChecked.setChecked(false);
        });

        // In the store panel this steps back to the form. Otherwise it dismisses without
        // publishing, although edits already written into the request stay in it.
        binding.btnClose.setOnClickListener(view -> {
            if (binding.layoutStore.getVisibility() == View.VISIBLE) {
                binding.layoutStore.setVisibility(View.GONE);
                binding.edtSearchStore.setText("");
                binding.layoutFilter.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(R.string.dialog_filter_promo_code);
                activity.hideKeyBoard(binding.edtSearchStore);
            } else {
                dismissAllowingStateLoss();
            }

        });

        binding.tvStore.setOnClickListener(view -> {
            // Only user type 1 can open the store picker. Other users keep the shop from the
            // request.
            if (user.getUserType() == 1) {
                binding.tvTitle.setText(R.string.dialog_select_store);
                binding.layoutStore.setVisibility(View.VISIBLE);
                binding.layoutFilter.setVisibility(View.GONE);
                binding.rvtStore.getLayoutManager().scrollToPosition(lastPositionStoreSelected);
            }
        });

        binding.edtSearchStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //search store list
                filterShop(editable.toString());
            }
        });

        // The flag is written on every toggle. The filter button writes it again from the checkbox
        // state.
        binding.ckMeChecked.setOnCheckedChangeListener((compoundButton, b) -> {
            request.setIsByUserChecked(b ? 1 : 0);
        });
    }

    /**
     * Case-insensitive substring match over the full shop list, using the default locale. The
     * adapter must already exist, and it is created by the posted initStoreList.
     */
    private void filterShop(String keyWord) {
        List<LoginResult.Shop> shopList = new ArrayList<>();
        for (LoginResult.Shop shopItem : user.getListShop()) {
            if (shopItem.shopName.toLowerCase().contains(keyWord.toLowerCase()))
                shopList.add(shopItem);
        }
        storeAdapter.updateData(shopList);
    }

    /**
     * Opens at the Calendar's current day. On confirm, only year, month and day are changed on
     * that same Calendar object (startDate or endDate). The formatted string then goes into the
     * request and the label chosen by type.
     */
    private void showDatePicker(final Calendar calendar, final String type) {
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String dateString = TimeUtils.convertDateToString(calendar.getTime(), TimeUtils.TIME_DATE_FORMAT);
            if (type.equals(FROM_DATE)) {
                request.setFromDate(dateString);
                binding.tvFromDate.setText(dateString);
            } else if (type.equals(TO_DATE)) {
                request.setToDate(dateString);

                binding.tvToDate.setText(dateString);
            }
        };
        DatePickerDialog dpDialog = new DatePickerDialog(Objects.requireNonNull(getContext()), date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpDialog.show();
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }
}
