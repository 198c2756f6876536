/*
 * Request body for getHistory: a date range, a by-user flag and a shop id, stored as given without
 * checks.
 */
package com.jalrolix.voucherreview.network.model;

import java.io.Serializable;

public class HistoryRequest implements Serializable {
    /**
     * Gson uses the field names, not the accessor names, as JSON keys. The server therefore
     * receives startDate and endDate, even though the getters and setters say fromDate and toDate.
     */
    private String startDate;
    private String endDate;
    private int isByUserChecked;

    private int shopId;

    public HistoryRequest(String fromDate, String toDate, int isByUserChecked, int shopId) {
        this.startDate = fromDate;
        this.endDate = toDate;
        this.isByUserChecked = isByUserChecked;
        this.shopId = shopId;
    }

    public String getFromDate() {
        return startDate;
    }

    public void setFromDate(String fromDate) {
        this.startDate = fromDate;
    }

    public String getToDate() {
        return endDate;
    }

    public void setToDate(String toDate) {
        this.endDate = toDate;
    }

    public int getIsByUserChecked() {
        return isByUserChecked;
    }

    public void setIsByUserChecked(int isByUserChecked) {
        this.isByUserChecked = isByUserChecked;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
