// Stand-in for Realm's io.realm.DynamicRealm: the raw rows of a Realm file being migrated.
package io.realm;

import java.util.List;
import java.util.Map;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmConfiguration configuration, Map<String, List<Map<String, Object>>> tables) {
        this.schema = new RealmSchema(tables);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
