/*
 * Stand-in for io.realm.annotations.PrimaryKey of Realm Java, a library not served here (it needs
 * native code and a bytecode transformer). Marks the model field whose value identifies a row:
 * Realm.insertOrUpdate replaces the row holding the same value, Realm.insert refuses a second one.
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
