/*
 * Stand-in for Realm's @PrimaryKey (part of the in-memory io.realm stand-in).
 * Marks the field whose value identifies a stored object; kept at run time so the store can read it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
