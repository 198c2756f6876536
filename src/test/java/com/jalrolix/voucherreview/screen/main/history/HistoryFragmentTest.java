/*
 * Robolectric tests for the history page: its first load, pull-to-refresh, tapping a row to check
 * that voucher, and how error answers, empty answers and no answer clear the list and totals. The
 * static helpers are shared with VoucherFilterFragmentTest. openHistory logs in, switches to the
 * tab and waits for an expected row count. row forces a layout so freshly bound rows can be read,
 * and pullToRefresh calls the refresh listener directly. Searches can also be started by setting
 * main.liveFilterCode, the same value the filter sheet publishes.
 */
package com.jalrolix.voucherreview.screen.main.history;

import static com.jalrolix.voucherreview.AppTestSupport.loginAs;
import static com.jalrolix.voucherreview.AppTestSupport.next;
import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.dialog.VoucherErrorDialog;
import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.network.model.HistoryResponse;
import com.jalrolix.voucherreview.network.model.VoucherConfirmRequest;
import com.jalrolix.voucherreview.screen.main.MainActivity;
import com.jalrolix.voucherreview.screen.voucherdetail.VoucherDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    // ---- shared steps (also used by VoucherFilterFragmentTest) ----

    static void idle() {
        // Runs every main-thread task that is due, such as pending fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** dd/MM/yyyy of today plus the given days. */
    static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends. For example, on the 3rd of a month that
        // follows a 31-day month, day(-7) gives the 27th of that previous month.
        c.add(Calendar.DATE, plusDays);
        // The pattern matches the strings the filter sheet shows and the requests carry, so
        // results can be compared as text.
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    static int count(MainActivity main) {
        // Counts the adapter's items, not the laid-out rows, so the count is right even before the
        // list has drawn.
        return ((RecyclerView) main.findViewById(R.id.rvVoucher)).getAdapter().getItemCount();
    }

    /** Lays the list out again (as the next frame would) and returns its i-th row. */
    static View row(RecyclerView list, int i) {
        idle();
        // Measuring and laying out at the current exact size makes RecyclerView bind rows for new
        // data without waiting for a frame. getChildAt only reaches rows that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(i);
    }

    /** Logs in, selects the History tab through the bottom bar and waits for its first load. */
    static MainActivity openHistory(String user, String password, int rows) {
        MainActivity main = loginAs(user, password);
        ((BottomNavigationView) main.findViewById(R.id.main_act_bot_nav)).setSelectedItemId(R.id.nav_history);
        // rows must equal what the server returns for the user's default filter, or this wait is
        // never met.
        waitUntil(() -> count(main) == rows);
        return main;
    }

    /** The listener a finished pull gesture calls (Robolectric does not run the spinner's animation). */
    static void pullToRefresh(MainActivity main) throws ReflectiveOperationException {
        // Reads SwipeRefreshLayout's private mListener field by reflection, so the test depends on
        // that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.refresh))).onRefresh();
    }

    @Test
    public void historyTabLoadsLastSevenDaysOfFirstShop() {
        // admin's first shop is "Tất cả": USED0001/2/3/4/5/12 in the last 7 days, 5 customers.
        MainActivity main = openHistory("admin", "Admin@123", 6);
        // tvTotalChecked counts rows (6) and tvTotalCodeTaken counts customers (5), matching the
        // data noted above.
        assertEquals("6", text(main, R.id.tvTotalChecked));
        assertEquals("5", text(main, R.id.tvTotalCodeTaken));
        View first = row(main.findViewById(R.id.rvVoucher), 0);
        assertEquals("Giảm 20% đồ uống", text(first, R.id.tvVoucherName));
        assertEquals("USED0001", text(first, R.id.tvCode));
        assertEquals("Đã đối soát", text(first, R.id.tvStatus));
        assertEquals(day(0), text(first, R.id.tvCheckedDate));
        assertEquals("staff", text(first, R.id.tvUserChecked));
        assertEquals("Cửa hàng Cầu Giấy", text(first, R.id.tvShopName));
    }

    @Test
    public void pullToRefreshReloadsTheRequest() throws Exception {
        MainActivity main = openHistory("admin", "Admin@123", 6);
        // admin confirms one more voucher elsewhere; the list does not know until it reloads
        RetrofitBuilder.getInstance(null).getViettelApi()
                .confirmVoucher(new VoucherConfirmRequest("NORM0001", null, "10000")).execute();
        pullToRefresh(main);
        waitUntil(() -> count(main) == 7);
        // The newly confirmed voucher comes first, so rows run newest first. Both totals grow by
        // one: 6 to 7 and 5 to 6.
        assertEquals("NORM0001", text(row(main.findViewById(R.id.rvVoucher), 0), R.id.tvCode));
        assertEquals("7", text(main, R.id.tvTotalChecked));
        assertEquals("6", text(main, R.id.tvTotalCodeTaken));
    }

    @Test
    public void tappingRowChecksVoucherAndOpensDetailOrError() {
        MainActivity main = openHistory("admin", "Admin@123", 6);
        RecyclerView list = main.findViewById(R.id.rvVoucher);
        // Row 1 is USED0005, a voucher whose check succeeds and opens the detail screen.
        row(list, 1).performClick();
        VoucherDetailActivity detail = next(main, VoucherDetailActivity.class);
        assertEquals("USED0005", text(detail, R.id.voucher_detail_act_tv_voucher_code));

        // rows whose check answers errorCode 1 (unknown), 2 (other shop's), 3 (suspended partner)
        Gson gson = new Gson();
        for (String code : new String[]{"NOPE0000", "SHOP0104", "SUSP0001"}) {
            // Gson's fromJson parses leniently, which accepts the unquoted names and single quotes
            // here. Only the code, status and checked date are set.
            HistoryResponse.Voucher voucher = gson.fromJson("{voucherCode:'" + code
                    + "',status:1,checkedDate:'01/01/2026 10:00:00'}", HistoryResponse.Voucher.class);
            ((HistoryAdapter) list.getAdapter()).updateData(Collections.singletonList(voucher));
            // The toast is cleared on each pass so the wait below cannot match the previous pass's
            // toast.
            ShadowToast.reset();
            row(list, 0).performClick();
            if (code.equals("SUSP0001")) {
                // The suspended partner's refusal appears as a toast with the server's own
                // message, while the other two codes open VoucherErrorDialog.
                waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("Đối tác Nhà sách Ánh Dương đang tạm ngừng hợp tác", ShadowToast.getTextOfLatestToast());
            } else {
                waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VoucherErrorDialog
                        && ShadowDialog.getLatestDialog().isShowing());
                Dialog popup = ShadowDialog.getLatestDialog();
                assertEquals(main.getString(R.string.error_voucher_code),
                        text(popup.getWindow().getDecorView(), R.id.check_voucher_error_dlg_tv_error_message));
                popup.findViewById(R.id.check_voucher_error_dlg_btn_close).performClick();
            }
        }
        // None of the three refusals starts an activity.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void emptyListErrorCodeOneErrorStatusAndNoAnswerClearTheList() throws Exception {
        MainActivity main = openHistory("admin", "Admin@123", 6);
        // an error status (no body): a row's check, then the search
        TestVoucherReviewApp.server.outage("/mobile-api/voucher/");
        row(main.findViewById(R.id.rvVoucher), 0).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.have_error_occur), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pullToRefresh(main);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The search failure shows the literal text expected here, while the row check showed
        // have_error_occur.
        assertEquals("Đã có lỗi xảy ra", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(main));
        assertEquals("0", text(main, R.id.tvTotalCodeTaken));
        TestVoucherReviewApp.server.outage(null);
        ShadowToast.reset();

        // errorCode 1 (shop 104 is not admin's): the server's message, list and totals cleared
        main.liveFilterCode.setValue(new HistoryRequest(day(-7), day(0), 0, 104));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Cửa hàng không hợp lệ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(main));
        assertEquals("0", text(main, R.id.tvTotalChecked));
        assertEquals("0", text(main, R.id.tvTotalCodeTaken));

        // an empty answer shows 0 and msg_empty_data
        main.liveFilterCode.setValue(new HistoryRequest(day(-7), day(0), 0, 0));
        waitUntil(() -> count(main) == 6);
        ShadowToast.reset();
        // A range with no checked vouchers gives an empty answer.
        main.liveFilterCode.setValue(new HistoryRequest("01/01/2020", "02/01/2020", 0, 0));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.msg_empty_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(main));
        assertEquals("0", text(main, R.id.tvTotalChecked));

        // no answer at all
        ShadowToast.reset();
        // This covers no answer at all; the search shows the same text as for the error status
        // above.
        TestVoucherReviewApp.server.stop();
        pullToRefresh(main);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Đã có lỗi xảy ra", ShadowToast.getTextOfLatestToast());
    }
}
