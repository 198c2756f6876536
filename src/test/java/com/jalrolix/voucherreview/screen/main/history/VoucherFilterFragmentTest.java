/*
 * Robolectric tests for the history filter bottom sheet: its defaults, the date checks, the shop
 * list with search, and the reselect button. Each ends in what the sheet publishes to
 * main.liveFilterCode and the reload that follows. openFilter opens the sheet from the toolbar
 * icon, pick and pickDaysAgo set a date through the real DatePickerDialog, and sheetShown and
 * assertRequest read the outcome. The tests reuse the helpers of HistoryFragmentTest, including
 * openHistory's wait for the first load.
 */
package com.jalrolix.voucherreview.screen.main.history;

import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static com.jalrolix.voucherreview.screen.main.history.HistoryFragmentTest.count;
import static com.jalrolix.voucherreview.screen.main.history.HistoryFragmentTest.day;
import static com.jalrolix.voucherreview.screen.main.history.HistoryFragmentTest.idle;
import static com.jalrolix.voucherreview.screen.main.history.HistoryFragmentTest.openHistory;
import static com.jalrolix.voucherreview.screen.main.history.HistoryFragmentTest.row;
import static com.jalrolix.voucherreview.screen.main.history.HistoryFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoucherFilterFragmentTest {

    /** Taps the filter icon and returns the bottom sheet's view. */
    private static View openFilter(MainActivity main) {
        main.findViewById(R.id.main_act_iv_filter).performClick();
        idle();
        // The sheet is found by the tag it is shown under. The theme check confirms it uses the
        // app's bottom sheet style.
        VoucherFilterFragment sheet = (VoucherFilterFragment) main.getSupportFragmentManager().findFragmentByTag("voucherFragment");
        assertEquals(R.style.AppBottomSheetDialogTheme, sheet.getTheme());
        return sheet.getView();
    }

    private static boolean sheetShown(MainActivity main) {
        // Runs any pending dismiss transaction first; without it a closed sheet would still be
        // found.
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("voucherFragment") != null;
    }

    /** Taps a date field, chooses the day (month 1-12) in the date picker and confirms. */
    private static void pick(View sheet, int field, int year, int month, int dayOfMonth) {
        sheet.findViewById(field).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run 0-11, so month 4 is passed as 3.
        picker.updateDate(year, month - 1, dayOfMonth);
        // The positive button writes the chosen date into the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickDaysAgo(View sheet, int field, int days) {
        // day() gives dd/MM/yyyy, so d[0] is the day, d[1] the month and d[2] the year, reordered
        // here to suit pick.
        String[] d = day(-days).split("/");
        pick(sheet, field, Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0]));
    }

    private static void assertRequest(MainActivity main, String from, String to, int byMe, int shopId) {
        // This is the last request published. It stays null while the sheet has never applied a
        // filter.
        HistoryRequest request = main.liveFilterCode.getValue();
        assertEquals(from, request.getFromDate());
        assertEquals(to, request.getToDate());
        assertEquals(byMe, request.getIsByUserChecked());
        assertEquals(shopId, request.getShopId());
    }

    private static boolean selected(View storeRow) {
        // A visible imgSelected marks the chosen shop's row.
        return storeRow.findViewById(R.id.imgSelected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void filterPublishesRequestAndHistoryReloads() {
        MainActivity main = openHistory("admin", "Admin@123", 6);
        View sheet = openFilter(main);
        // The defaults are the last seven days through today, the by-me box unticked, and the
        // first shop entry.
        assertEquals(day(-7), text(sheet, R.id.tvFromDate));
        assertEquals(day(0), text(sheet, R.id.tvToDate));
        assertFalse(((CheckBox) sheet.findViewById(R.id.ckMeChecked)).isChecked());
        assertEquals("Tất cả", text(sheet, R.id.tvStore));

        pickDaysAgo(sheet, R.id.tvFromDate, 15);
        assertEquals(day(-15), text(sheet, R.id.tvFromDate));
        sheet.findViewById(R.id.tvStore).performClick();
        // Row 1 is admin's first real shop, id 101; row 0 is the all-shops entry with id 0.
        row(sheet.findViewById(R.id.rvtStore), 1).performClick();
        assertEquals("Cửa hàng Cầu Giấy", text(sheet, R.id.tvStore));
        // Ticking this box makes the request's by-user flag 1.
        sheet.findViewById(R.id.ckMeChecked).performClick();
        sheet.findViewById(R.id.btnFilterCode).performClick();

        assertFalse(sheetShown(main));
        assertRequest(main, day(-15), day(0), 1, 101);
        // at Cầu Giấy in 15 days admin checked only USED0012 (staff checked three more)
        waitUntil(() -> count(main) == 1);
        assertEquals("USED0012", text(row(main.findViewById(R.id.rvVoucher), 0), R.id.tvCode));
        assertEquals("1", text(main, R.id.tvTotalChecked));

        // Reopening shows the values last applied, not the defaults.
        sheet = openFilter(main);
        assertEquals(day(-15), text(sheet, R.id.tvFromDate));
        assertTrue(((CheckBox) sheet.findViewById(R.id.ckMeChecked)).isChecked());
        assertEquals("Cửa hàng Cầu Giấy", text(sheet, R.id.tvStore));
    }

    @Test
    public void filterRefusesFromAfterToAndRangesOverNinetyDays() {
        // Staff has 3 rows by default and a single shop, id 101.
        MainActivity main = openHistory("staff", "Staff@123", 3);
        View sheet = openFilter(main);
        pick(sheet, R.id.tvFromDate, 2026, 1, 10);
        pick(sheet, R.id.tvToDate, 2026, 1, 9);
        sheet.findViewById(R.id.btnFilterCode).performClick();
        // A from date after the to date is refused with a toast, and the sheet stays open.
        assertEquals(main.getString(R.string.msg_error_from_date_after_to_date), ShadowToast.getTextOfLatestToast());
        assertTrue(sheetShown(main));

        pick(sheet, R.id.tvFromDate, 2026, 1, 1);
        pick(sheet, R.id.tvToDate, 2026, 4, 2);   // 91 days
        sheet.findViewById(R.id.btnFilterCode).performClick();
        assertEquals(main.getString(R.string.msg_error_date_range_90), ShadowToast.getTextOfLatestToast());
        assertTrue(sheetShown(main));
        // Neither refused attempt published a request.
        assertNull(main.liveFilterCode.getValue());

        pick(sheet, R.id.tvToDate, 2026, 4, 1);   // 90 days
        sheet.findViewById(R.id.btnFilterCode).performClick();
        assertFalse(sheetShown(main));
        // The published dates are the picked ones, and staff's only shop is used.
        assertRequest(main, "01/01/2026", "01/04/2026", 0, 101);
    }

    @Test
    public void onlyUserTypeOneCanOpenTheShopList() {
        View sheet = openFilter(openHistory("staff", "Staff@123", 3));
        // Staff's store field shows its own shop rather than an all-shops entry.
        assertEquals("Cửa hàng Cầu Giấy", text(sheet, R.id.tvStore));
        sheet.findViewById(R.id.tvStore).performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutStore).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutFilter).getVisibility());
    }

    @Test
    public void shopListSearchesClearsPicksAndCloses() {
        MainActivity main = openHistory("admin", "Admin@123", 6);
        View sheet = openFilter(main);
        sheet.findViewById(R.id.tvStore).performClick();
        // Opening the list changes the sheet's title and shows the list in place of the form.
        assertEquals(main.getString(R.string.dialog_select_store), text(sheet, R.id.tvTitle));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutStore).getVisibility());
        RecyclerView shops = sheet.findViewById(R.id.rvtStore);
        assertEquals(4, shops.getAdapter().getItemCount());
        // The list opens with the currently picked shop marked, which is the first entry by
        // default.
        assertTrue(selected(row(shops, 0)));

        EditText search = sheet.findViewById(R.id.edtSearchStore);
        // The search ignores case: the upper-case input finds the one shop whose name contains it.
        search.setText("HOÀN");
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("Cửa hàng Hoàn Kiếm", text(row(shops, 0), R.id.tvShopName));
        long now = SystemClock.uptimeMillis();   // tap the clear icon at the field's end
        // The down and up pair at x = width - 2, y = 5 makes one tap. Clearing the text brings
        // back all 4 shops.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, search.getWidth() - 2, 5, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getWidth() - 2, 5, 0));
        assertEquals("", search.getText().toString());
        assertEquals(4, shops.getAdapter().getItemCount());

        // Picking a row sets the store field and returns to the form.
        row(shops, 3).performClick();
        assertEquals("Cửa hàng Quận 1", text(sheet, R.id.tvStore));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutFilter).getVisibility());
        assertEquals(main.getString(R.string.dialog_filter_promo_code), text(sheet, R.id.tvTitle));
        sheet.findViewById(R.id.tvStore).performClick();
        // The mark moves with the choice: it is on row 3 now, not row 0.
        assertTrue(selected(row(shops, 3)));
        assertFalse(selected(row(shops, 0)));

        sheet.findViewById(R.id.btnClose).performClick();   // back to the form
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutFilter).getVisibility());
        assertEquals(main.getString(R.string.dialog_filter_promo_code), text(sheet, R.id.tvTitle));
        assertTrue(sheetShown(main));
        sheet.findViewById(R.id.btnClose).performClick();   // closes the sheet
        assertFalse(sheetShown(main));
        // Closing without applying publishes nothing.
        assertNull(main.liveFilterCode.getValue());
    }

    @Test
    public void reselectRestoresDefaults() {
        MainActivity main = openHistory("admin", "Admin@123", 6);
        View sheet = openFilter(main);
        pickDaysAgo(sheet, R.id.tvFromDate, 20);
        pickDaysAgo(sheet, R.id.tvToDate, 2);
        sheet.findViewById(R.id.ckMeChecked).performClick();
        sheet.findViewById(R.id.tvStore).performClick();
        // Row 3 is a different shop from the default, so the reset below has something to undo.
        row(sheet.findViewById(R.id.rvtStore), 3).performClick();

        // Reselect puts back every field changed above: both dates, the checkbox and the shop,
        // including the list's mark.
        sheet.findViewById(R.id.btnReselect).performClick();
        idle();
        assertEquals(day(-7), text(sheet, R.id.tvFromDate));
        assertEquals(day(0), text(sheet, R.id.tvToDate));
        assertFalse(((CheckBox) sheet.findViewById(R.id.ckMeChecked)).isChecked());
        assertEquals("Tất cả", text(sheet, R.id.tvStore));
        sheet.findViewById(R.id.tvStore).performClick();
        assertTrue(selected(row(sheet.findViewById(R.id.rvtStore), 0)));
        // Closes the shop list to get back to the form before applying.
        sheet.findViewById(R.id.btnClose).performClick();
        sheet.findViewById(R.id.btnFilterCode).performClick();
        assertFalse(sheetShown(main));
        // The defaults as published: seven days through today, by-me 0 and shop 0, the all-shops
        // entry.
        assertRequest(main, day(-7), day(0), 0, 0);
    }
}
