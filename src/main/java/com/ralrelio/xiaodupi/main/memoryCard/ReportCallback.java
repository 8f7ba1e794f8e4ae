/*
 * Success callback for the viewMemoryCard report: when invoked with the response, it sets the
 * captured card's needReport to 0, so later taps on that card send no further report.
 */
package com.ralrelio.xiaodupi.main.memoryCard;

import com.ralrelio.xiaodupi.model.memoryCard.CardDetail;

import unnamed.ApiResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReportCallback extends Lambda implements Function1 {
  public final CardDetail detail;

  public ReportCallback(CardDetail detail) {
    super(1);
    this.detail = detail;
  }

  public final void onReportSuccess(ApiResponse it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    detail.setNeedReport(0);
  }

  @Override
  public Object invoke(Object o) {
    onReportSuccess((ApiResponse) o);
    return Unit.INSTANCE;
  }
}
