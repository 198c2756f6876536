/*
 * Shows the signed-in user's avatar, name and id, and offers three actions: log out, open review
 * history and change password. The user is read from the host MainActivity in onCreate, so it is
 * ready when onCreateView fills the views. Logging out goes through a confirm dialog to
 * AccountImp. Its answer comes back in logoutSuccess, which clears the session, opens
 * LoginActivity and finishes the host.
 */
package com.jalrolix.voucherreview.screen.main.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.SafeClicked;
import com.jalrolix.voucherreview.common.customview.CircleImageView;
import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.dialog.LogoutDialog;
import com.jalrolix.voucherreview.network.model.UserInfo;
import com.jalrolix.voucherreview.screen.changepassword.ChangePasswordActivity;
import com.jalrolix.voucherreview.screen.login.LoginActivity;
import com.jalrolix.voucherreview.screen.main.MainActivity;

public class AccountFragment extends Fragment implements IAccountContract.IAccountView {
    private IAccountContract.IAccountPresenter mPresenter;
    private UserInfo user;
    private MainActivity activity;
    private IHistoryCallback mHistoryCallback;

    public AccountFragment() {

    }

    public AccountFragment(IHistoryCallback mHistoryCallback) {
        this.mHistoryCallback = mHistoryCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is MainActivity; the user is read here so it is ready before
        // onCreateView fills the views.
        activity = (MainActivity) getActivity();
        user = activity.user;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        initInfoAccount(view);
        initListener(view);
        // The presenter is built after the listeners are set; this works because the logout
        // listener reads mPresenter only when it is clicked.
        mPresenter = new AccountImp(this);
        return view;
    }

    private void initInfoAccount(View view) {
        if (getContext() == null) return;
        // Glide shows the default avatar until the image loads; the name and the formatted id are
        // set straight from the user.
        Glide.with(getContext())
                .load(user.getAvatar())
                .placeholder(R.drawable.ic_avatar_default)
                .into(((CircleImageView) view.findViewById(R.id.account_frg_iv_avatar)));
        ((TextView) view.findViewById(R.id.account_frg_tv_name)).setText(user.getUserName());
        ((TextView) view.findViewById(R.id.account_frg_tv_id)).setText(getString(R.string.account_id_format, user.getUserId()));
    }

    private void initListener(View view) {
        view.findViewById(R.id.account_frg_option_logout).setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
                // Logout starts only after the user confirms in the dialog; the progress dialog
                // shown here is dismissed in logoutSuccess.
                LogoutDialog dialog = new LogoutDialog(getContext(), () -> {
                    DialogUtils.showProgressDialog(getActivity());
                    mPresenter.logout();
                });
                dialog.show();
            }
        });

        view.findViewById(R.id.account_frg_option_history_review).setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
              // The tab switch is left to the callback given to the constructor.
              mHistoryCallback.switchToTabHistory();
            }
        });

        view.findViewById(R.id.account_frg_option_change_password).setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
                Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void logoutSuccess() {
        // Goes on only if MainActivity has not already handled a logout. The steps then run in
        // order: the progress dialog is dismissed, the app session is cleared, LoginActivity is
        // opened, and the host is finished with no transition animation, so the back button cannot
        // return to it.
        if (!activity.isPostLogin){
            // Marks the logout as handled, so MainActivity's observer of app.logout does not
            // start a second LoginActivity.
            activity.isPostLogin = true;
            DialogUtils.dismissProgressDialog();
            activity.app.logout(0);
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }

    /**
     * AccountImp's constructor calls this, so mPresenter is already set before onCreateView
     * assigns the same object again.
     */
    @Override
    public void setPresenter(IAccountContract.IAccountPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Implemented by whoever creates the fragment, to move to the history tab.
     */
    public interface IHistoryCallback {
        void switchToTabHistory();
    }
}
