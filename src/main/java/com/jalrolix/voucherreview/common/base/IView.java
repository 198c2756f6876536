/*
 * Generic view contract whose only method hands the view a presenter of type T.
 */
package com.jalrolix.voucherreview.common.base;

public interface IView<T> {
    void setPresenter(T presenter);
}
