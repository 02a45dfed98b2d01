/*
 * Stand-in for Realm's RealmConfiguration (part of the in-memory io.realm stand-in).
 * Only the name matters: it selects the in-memory store. No files, schemas or migrations.
 */
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Nothing to migrate in memory. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
