/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.jalrolix.voucherreview.common.base;

public interface IPresenter {
}
