/*
 * Singleton Comparator over CrashlyticsReport.CustomAttribute values: a() returns the shared
 * instance, and compare casts both arguments and lets SessionReportingCoordinator.access$4900
 * decide their order.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

/** Comparator for CustomAttribute objects, delegating to SessionReportingCoordinator. */
final class q implements Comparator {
  private static final q a = new q();

  private q() {}

  public static Comparator a() {
    return a;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return SessionReportingCoordinator.access$4900(
        (CrashlyticsReport.CustomAttribute) o1, (CrashlyticsReport.CustomAttribute) o2);
  }
}
