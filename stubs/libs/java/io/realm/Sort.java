/*
 * Stand-in for Realm's Sort order (part of the in-memory io.realm stand-in).
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
