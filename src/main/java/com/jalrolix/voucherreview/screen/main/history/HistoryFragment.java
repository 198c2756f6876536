/*
 * Shows the review history for a date range and a shop: a voucher list with totals, pull to
 * refresh and a filter dialog. The request starts as the last seven days for the user's first
 * shop. It is replaced whenever MainActivity's liveFilterCode emits and is sent through
 * HistoryImp, whose answer arrives in onSuccess or onFailure. Tapping a voucher checks its code on
 * the server and, if it is valid, opens VoucherDetailActivity.
 */
package com.jalrolix.voucherreview.screen.main.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.Constants;
import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.common.utils.TimeUtils;
import com.jalrolix.voucherreview.databinding.FragmentHistoryBinding;
import com.jalrolix.voucherreview.dialog.VoucherErrorDialog;
import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.network.model.HistoryResponse;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;
import com.jalrolix.voucherreview.screen.main.MainActivity;
import com.jalrolix.voucherreview.screen.voucherdetail.VoucherDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryFragment extends Fragment implements IHistoryContract.IHistoryView {
    private FragmentHistoryBinding binding;
    private IHistoryContract.IHistoryPresenter mPresenter;
    /**
     * The current search filter, reused by refresh and passed to the filter dialog.
     */
    private HistoryRequest request;
    private MainActivity activity;
    private HistoryAdapter adapter;
    private VoucherFilterFragment voucherFilterFragment;
    /**
     * True while a search is in flight; it starts true, so a pull to refresh before the first
     * answer is ignored.
     */
    private boolean isLoading = true;
    /**
     * Set once the first visible-tab search has run, so switching back to the tab does not search
     * again.
     */
    private boolean isViewShown = false;

    public HistoryFragment(IDisableBackToAccountTab mDisableBack) {
        this.mDisableBack = mDisableBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the host is MainActivity, since the default request and the filter
        // observer both read from it.
        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
            initDefaultValue();
            handleObserver();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(getLayoutInflater());
        mPresenter = new HistoryImp(this);
        setUpRecyclerView();
        // Lets the host's filter menu open this fragment's filter dialog.
        activity.setOnClickFilterMenu(() -> showVoucherFilter());
        binding.refresh.setOnRefreshListener(() -> {
            if(!isLoading) refreshData(request);
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab is hidden, the host is told through mDisableBack.
        if (!isVisibleToUser) mDisableBack.disableBack();
        // A view is needed because the search answer updates views; if the hint arrives before the
        // view exists, no load starts then.
        if (getView() != null) {
            // only when first time fragment is created or if it's recreated then only load data
            if (isVisibleToUser && !isViewShown) {
                isViewShown = true;
                DialogUtils.showProgressDialog(getActivity());
                doSearch(request);
            }
        }
    }

    private void setUpRecyclerView() {
        binding.rvVoucher.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.rvVoucher.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(binding.rvVoucher.getContext(), manager.getOrientation());
        binding.rvVoucher.addItemDecoration(itemDecoration);
        adapter = new HistoryAdapter(new HistoryAdapter.IShowVoucherDetail() {
            @Override
            public void showVoucherDetail(String voucherCode) {
                DialogUtils.showProgressDialog(getActivity());
                // The progress dialog is dismissed in checkVoucherSuccess or checkVoucherFailed.
                mPresenter.checkVoucher(new VoucherRequest(voucherCode));
            }
        });
        binding.rvVoucher.setAdapter(adapter);
    }

    /**
     * HistoryImp's constructor calls this, but onCreateView assigns mPresenter from that
     * constructor, so nothing is stored here.
     */
    @Override
    public void setPresenter(IHistoryContract.IHistoryPresenter presenter) {

    }

    @Override
    public void onSuccess(HistoryResponse historyResponse) {
        // An answer that arrives after the view has gone is dropped.
        if (binding == null) return;
        // Ends the loading state so refresh works again, and stops the refresh spinner.
        isLoading = false;
        binding.refresh.setRefreshing(false);
        // An empty list shows a total of zero and a toast instead of the server's checked total.
        if (!historyResponse.getListVoucher().isEmpty()) {
            binding.tvTotalChecked.setText(String.valueOf(historyResponse.getTotalChecked()));
        } else {
            binding.tvTotalChecked.setText(String.valueOf(0));
            Toast.makeText(getContext(), R.string.msg_empty_data, Toast.LENGTH_LONG).show();
        }
        adapter.updateData(historyResponse.getListVoucher());
        binding.tvTotalCodeTaken.setText(String.valueOf(historyResponse.getTotalCustomerTaken()));
        DialogUtils.dismissProgressDialog();
    }

    @Override
    public void onFailure(String textError) {
        // Totals and list are cleared so stale results are not shown beside the error.
        if (binding == null) return;
        isLoading = false;
        binding.refresh.setRefreshing(false);
        binding.tvTotalChecked.setText(String.valueOf(0));
        binding.tvTotalCodeTaken.setText(String.valueOf(0));
        DialogUtils.dismissProgressDialog();
        adapter.updateData(new ArrayList<>());
        Toast.makeText(getContext(), textError, Toast.LENGTH_LONG).show();
    }

    @Override
    public void checkVoucherSuccess(VoucherResponse voucherData) {
        // Dismissed before the isAdded check, so the dialog is closed even when the fragment has
        // been detached.
        DialogUtils.dismissProgressDialog();
        if (!isAdded()) return;
        // Error code 0 opens the details with the voucher data; 1 and 2 show the invalid-code
        // dialog; 3 shows the server's message; any other code only dismisses the progress dialog.
        if (voucherData.errorCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constants.KEY_VOUCHER_DATA, voucherData.data);
            Intent intent = new Intent(getContext(), VoucherDetailActivity.class);
            intent.putExtras(bundle);
            // Started for a result with REQUEST_CODE_REVIEW_SUCCESS, so the result comes back to
            // this fragment.
            startActivityForResult(intent, Constants.REQUEST_CODE_REVIEW_SUCCESS);
        } else if (voucherData.errorCode == 1 || voucherData.errorCode == 2) {
            VoucherErrorDialog dialog = new VoucherErrorDialog(getContext(), getString(R.string.error_voucher_code), new VoucherErrorDialog.IClose() {
                @Override
                public void close() {

                }
            });
            dialog.show();
        } else if (voucherData.errorCode == 3) {
            Toast.makeText(getContext(), voucherData.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void checkVoucherFailed() {
        DialogUtils.dismissProgressDialog();
        if (!isAdded()) return;
        Toast.makeText(getContext(), getResources().getString(R.string.have_error_occur), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that late network answers see null and return early.
        binding = null;
        super.onDestroyView();
    }

    private void handleObserver() {
        // Bound to the fragment's lifecycle, so updates stop once it is destroyed. If
        // liveFilterCode already holds a filter, it is delivered when the fragment starts, which
        // replaces the default request and searches.
        activity.liveFilterCode.observe(this, new Observer<HistoryRequest>() {
            @Override
            public void onChanged(HistoryRequest historyRequest) {
                DialogUtils.showProgressDialog(activity);
                request = historyRequest;
                doSearch(request);
            }
        });
    }

    private void showVoucherFilter() {
        voucherFilterFragment = VoucherFilterFragment.newInstance(request);
        voucherFilterFragment.show(getFragmentManager(), "voucherFragment");
    }

    private void doSearch(HistoryRequest request) {
        // Set before the call, so refresh is blocked until onSuccess or onFailure clears it.
        isLoading = true;
        mPresenter.searchHistoryByDate(request);
    }

    private void refreshData(HistoryRequest request) {
        binding.refresh.setRefreshing(true);
        doSearch(request);
    }

    private void initDefaultValue() {
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The range runs from seven days before now to now.
        startDate.add(Calendar.DATE, -7);

        String[] arrDate = TimeUtils.getStartEndDate(startDate, endDate);
        // The user's shop list must hold at least one shop; the first shop is the default.
        request = new HistoryRequest(
                arrDate[0],
                arrDate[1],
                0,
                activity.user.getListShop().get(0).shopId
        );
    }


    private IDisableBackToAccountTab mDisableBack;

    public interface IDisableBackToAccountTab {
        void disableBack();
    }
}
