/*
 * Holds one image-load request: the Picasso instance, the Request, cache and network policy
 * values, error fallbacks, a key and a tag. The target is held only through a weak reference, so
 * it can be garbage-collected. Subclasses supply the two abstract callbacks, one taking a Bitmap
 * with its source and one taking an Exception.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class a_2<T> {
  /**
   * A weak reference that also carries its owning request, so when the referent is collected and
   * the reference shows up on the queue, the request can be recovered from it.
   */
  static class a_3<M> extends WeakReference<M> {
    final a_2 a;

    a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.a = action;
    }
  }

  final Picasso a;
  final Request b;
  final WeakReference<T> c;
  final boolean d;
  final int g;
  final Drawable h;
  final int e;
  final int f;
  final String i;
  final Object j;

  boolean k;
  boolean l;

  a_2(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.a = picasso;
    this.b = request;
    // With no target, c stays null instead of holding a reference.
    this.c =
        target == null ? null : new a_3<>(this, target, picasso.k);
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.d = noFade;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = key;
    // When no tag is given, the request itself becomes its tag.
    this.j = (tag != null ? tag : this);
  }

  abstract void b(Bitmap result, Picasso.LoadedFrom from);

  abstract void c(Exception exception);

  void a() {
    l = true;
  }

  Request i() {
    return b;
  }

  /**
   * Returns null both when there was no target and when the target has been collected.
   */
  T k() {
    return c == null ? null : c.get();
  }

  String d() {
    return i;
  }

  boolean l() {
    return l;
  }

  boolean m() {
    return k;
  }

  int e() {
    return e;
  }

  int f() {
    return f;
  }

  Picasso g() {
    return a;
  }

  Picasso.Priority h() {
    return b.priority;
  }

  Object j() {
    return j;
  }
}
