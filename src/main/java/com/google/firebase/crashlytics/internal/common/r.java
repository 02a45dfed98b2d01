package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

final class r implements Continuation {

  private final CountDownLatch a;

  private r(CountDownLatch latch) {
    this.a = latch;
  }

  public static Continuation a(CountDownLatch latch) {
    return new r(latch);
  }

  @Override
  public Object then(Task task) throws Exception {
    return Utils.access$4900(a, task);
  }
}
