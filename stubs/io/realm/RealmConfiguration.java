// Stand-in for Realm's io.realm.RealmConfiguration: names the file (under the files dir of the
// context given to Realm.init), its schema version, migration and seeding asset.
package io.realm;

import java.io.File;
import java.util.Objects;

public class RealmConfiguration {
    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final String assetFilePath;

    private RealmConfiguration(Builder builder) {
        // Without Realm.init the context is null and this throws NullPointerException, unlike
        // Realm, whose Builder throws IllegalStateException.
        this.path = new File(Realm.context.getFilesDir(), builder.name).getAbsolutePath();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.assetFilePath = builder.assetFilePath;
    }

    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public String getAssetFilePath() {
        return assetFilePath;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealmConfiguration)) return false;
        RealmConfiguration other = (RealmConfiguration) o;
        return path.equals(other.path) && schemaVersion == other.schemaVersion
                && Objects.equals(migration, other.migration) && Objects.equals(assetFilePath, other.assetFilePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, schemaVersion, migration, assetFilePath);
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private String assetFilePath;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // Negative versions are accepted here, unlike Realm, which throws
            // IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder assetFile(String assetFile) {
            this.assetFilePath = assetFile;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
