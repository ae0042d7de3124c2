/*
 * Stand-in for com.google.firebase.appindexing.builders.Actions of Firebase App Indexing, a
 * library not served here: makes Actions. Two actions of the same type, name and URL are equal.
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    private Actions() {
    }

    /** The user views the content of this name at this URL. */
    public static Action newView(String name, String url) {
        return new Thing("ViewAction", name, url);
    }

    static final class Thing implements Action {
        private final String type;
        private final String name;
        private final String url;

        Thing(String type, String name, String url) {
            this.type = type;
            this.name = name;
            this.url = url;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Thing)) {
                return false;
            }
            Thing that = (Thing) other;
            return type.equals(that.type) && equal(name, that.name) && equal(url, that.url);
        }

        @Override
        public int hashCode() {
            return (type.hashCode() * 31 + (name == null ? 0 : name.hashCode())) * 31 + (url == null ? 0 : url.hashCode());
        }

        @Override
        public String toString() {
            return type + "{name=" + name + ", url=" + url + "}";
        }

        private static boolean equal(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
