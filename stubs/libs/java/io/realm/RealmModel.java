/*
 * Stand-in for Realm's RealmModel marker interface (part of the in-memory io.realm stand-in).
 */
package io.realm;

public interface RealmModel {
}
