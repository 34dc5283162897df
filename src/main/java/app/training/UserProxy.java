/*
 * Binds a user object to one row of the "User" table, and each getter and setter reads or writes a
 * column whose index UserColumnInfo looked up by name. Before building a proxy, copyOrUpdate fills
 * the shared object context with a realm, a row and column info, constructs UserProxy, and clears
 * the context in a finally block. realm$injectObjectContext copies that context into proxyState.
 * copyOrUpdate hands a source either to copy, which creates a row keyed by getKey(), or, when
 * update is set and the key exists, to updateExisting. Both share one cache map, so a source found
 * in it is reused rather than copied again.
 */
package app.training;

import io.realm.*;
import io.realm.internal.*;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class UserProxy extends DailyLog
    implements RealmObjectProxy, UserFields {

    /**
     * Column indices for the four persisted user fields, resolved by field name once per schema.
     */
    public static final class UserColumnInfo extends ColumnInfo {
        long keyIndex;
        long creationDateIndex;
        long visitsIndex;
        long languageLevelIndex;

        /**
         * super(4) sizes the info for the four columns registered below, and each addColumnDetails
         * call looks its name up in the "User" object schema and returns that column's index.
         */
        UserColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("User");
            this.keyIndex = addColumnDetails("key", objectSchemaInfo);
            this.creationDateIndex = addColumnDetails("creationDate", objectSchemaInfo);
            this.visitsIndex = addColumnDetails("visits", objectSchemaInfo);
            this.languageLevelIndex = addColumnDetails("languageLevel", objectSchemaInfo);
        }

        /**
         * Overwrites dst's four indices with src's; both must be UserColumnInfo or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final UserColumnInfo src1 = (UserColumnInfo) src;
            final UserColumnInfo dst1 = (UserColumnInfo) dst;
            dst1.keyIndex = src1.keyIndex;
            dst1.creationDateIndex = src1.creationDateIndex;
            dst1.visitsIndex = src1.visitsIndex;
            dst1.languageLevelIndex = src1.languageLevelIndex;
        }
    }

    /**
     * Indices used by every accessor; assigned only in realm$injectObjectContext.
     */
    private UserColumnInfo columnInfo;
    /**
     * Realm, row, default-value and excluded-field state of this proxy; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<DailyLog> proxyState;
    /**
     * RealmList wrapper over the visits link list, built on the first getVisits call and reused
     * after.
     */
    private RealmList<VisitDate> visitsList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * when this runs; marking construction finished moves every setter from its construction
     * branch to its managed branch.
     */
    public UserProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per proxy: a non-null proxyState returns early, so a second call keeps the
     * first realm and row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that copyOrUpdate fills with set(...) just before calling new
        // UserProxy().
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DailyLog>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String getKey() {
        // Every getter checks the realm is still valid before reading the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    @Override
    public void setKey(String value) {
        // After construction any call throws RealmException once the realm check passes; during
        // construction the value is dropped, since copy already hands the key to
        // createObjectInternal.
        if (!proxyState.isUnderConstruction()) {
            // Primary Key
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
        }
        // While the object is being constructed the primary key value is ignored.
    }

    @Override
    public Date getCreationDate() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null instead of being read as a date.
        return proxyState.getRow$realm().isNull(columnInfo.creationDateIndex) ? null : proxyState.getRow$realm().getDate(columnInfo.creationDateIndex);
    }

    @Override
    public void setCreationDate(Date value) {
        // During construction a value is written only when the context accepts defaults, which
        // copyOrUpdate and copy both turn off; the write goes through the table with the row index
        // rather than through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.creationDateIndex, row.getIndex(), value, true);
            }
        } else {
            // After construction a null value clears the cell and any other value replaces it.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.creationDateIndex);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.creationDateIndex, value);
            }
        }
    }

    @Override
    public RealmList<VisitDate> getVisits() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (visitsList != null) {
            return visitsList;
        } else {
            // Only the first call wraps the row's link list; later calls return this same
            // RealmList, so all callers share one instance.
            OsList osList = proxyState.getRow$realm().getLinkList(columnInfo.visitsIndex);
            visitsList = new RealmList<VisitDate>(VisitDate.class, osList, proxyState.getRealm$realm());
            return visitsList;
        }
    }

    /**
     * Writes the "visits" link list. During construction it does nothing
     * when defaults are rejected or "visits" is excluded.
     */
    @Override
    public void setVisits(RealmList<VisitDate> value) {
        // During construction unmanaged elements are first copied into the realm so each has a row
        // index to link; outside construction the list is linked as given.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("visits")) {
                return;
            }
            // Unmanaged elements are copied into the Realm before they get linked
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<VisitDate> original = value;
                value = new RealmList<VisitDate>();
                // Null items and items already managed are kept as they are; others are replaced
                // by the managed copy copyToRealm returns.
                for (VisitDate item : original) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        value.add(realm.copyToRealm(item));
                    } else {
                        value.add(item);
                    }
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getLinkList(columnInfo.visitsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == links.size()) {
          int objects = value.size();
          for (int i = 0; i < objects; i++) {
              VisitDate linkedObject = value.get(i);
              proxyState.checkValidObject(linkedObject);
              // Overwrites position i in place, so value [a,b,c] over links [x,y,z] gives [a,b,c]
              // without the list ever being empty.
              links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
          }
        } else {
            // Lengths differ or value is null: the list is emptied first, so null leaves no links
            // and value [a,b] over [x,y,z] yields [a,b].
            links.removeAll();
            if (value == null) {
              return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                VisitDate linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public Integer getLanguageLevel() {
        proxyState.getRealm$realm().checkIfValid();
        // The stored long is narrowed with (int), which keeps only its low 32 bits; a null cell
        // gives null.
        return !proxyState.getRow$realm().isNull(columnInfo.languageLevelIndex) ? (int) proxyState.getRow$realm().getLong(columnInfo.languageLevelIndex) : null;
    }

    @Override
    public void setLanguageLevel(Integer value) {
        // Same two-branch pattern as setCreationDate, with the Integer stored as a long.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.languageLevelIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.languageLevelIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.languageLevelIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.languageLevelIndex, value);
            }
        }
    }

    /**
     * Describes the "User" table: four persisted properties, the count given to the Builder, with
     * "key" the primary-key string and "visits" a list of links to "VisitDate" rows.
     */
    private static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("User", 4, 0);
        builder.addPersistedProperty("key", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedLinkProperty("visits", RealmFieldType.LIST, "VisitDate");
        builder.addPersistedProperty("languageLevel", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single schema built in the static field initializer below.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    public static UserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "User";
    }

    @SuppressWarnings("cast")
    public static app.training.DailyLog copyOrUpdate(Realm realm, app.training.DailyLog realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (realmObject instanceof RealmObjectProxy) {
            RealmObjectProxy cachedProxy = (RealmObjectProxy) realmObject;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                // A managed object of a Realm opened on another thread is rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return realmObject;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        Object cachedRealmObject = cache.get(realmObject);
        if (cachedRealmObject != null) {
            return (app.training.DailyLog) cachedRealmObject;
        } else {
            app.training.DailyLog realmObjectCopy = null;
            boolean canUpdate = update;
            // With update set, looks up the row whose key equals the source's key; a NO_MATCH
            // result falls back to a plain copy.
            if (canUpdate) {
                Table table = realm.getTable(app.training.DailyLog.class);
                long pkColumnIndex = ((UserColumnInfo) realm.getSchema().getColumnInfo(app.training.DailyLog.class)).keyIndex;
                long rowIndex = table.findFirstString(pkColumnIndex, ((UserFields) realmObject).getKey());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Points the shared context at the found row with defaults rejected so the
                        // new proxy binds to it; the finally clears the context even if
                        // construction throws.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(app.training.DailyLog.class), false, Collections.<String> emptyList());
                        realmObjectCopy = new app.training.UserProxy();
                        // Caching the proxy before the update means any later lookup of
                        // realmObject in this cache returns it.
                        cache.put(realmObject, (RealmObjectProxy) realmObjectCopy);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return updateExisting(realm, realmObjectCopy, realmObject, cache);
            } else {
                return copy(realm, realmObject, update, cache);
            }
        }
    }

    /**
     * Creates a row whose primary key is the source's key and caches it before copying fields, so
     * nested calls that share the cache reuse it. Then it copies creationDate, visits and
     * languageLevel in that order.
     */
    public static app.training.DailyLog copy(Realm realm, app.training.DailyLog newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (app.training.DailyLog) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            app.training.DailyLog realmObject = realm.createObjectInternal(app.training.DailyLog.class, ((UserFields) newObject).getKey(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            UserFields realmObjectSource = (UserFields) newObject;
            UserFields realmObjectCopy = (UserFields) realmObject;

            realmObjectCopy.setCreationDate(realmObjectSource.getCreationDate());

            RealmList<VisitDate> entriesList = realmObjectSource.getVisits();
            // A null source list leaves the new row's list untouched; otherwise the list is
            // cleared and refilled in order, each entry taken from the cache or from
            // VisitDateProxy.copyOrUpdate with the same update flag.
            if (entriesList != null) {
                RealmList<VisitDate> entriesRealmList = realmObjectCopy.getVisits();
                entriesRealmList.clear();
                for (int i = 0; i < entriesList.size(); i++) {
                    app.training.VisitDate entriesItem = entriesList.get(i);
                    app.training.VisitDate cacheentriesItem = (app.training.VisitDate) cache.get(entriesItem);
                    if (cacheentriesItem != null) {
                        entriesRealmList.add(cacheentriesItem);
                    } else {
                        entriesRealmList.add(app.training.VisitDateProxy.copyOrUpdate(realm, entriesItem, update, cache));
                    }
                }
            }

            realmObjectCopy.setLanguageLevel(realmObjectSource.getLanguageLevel());
            return realmObject;
        }
    }

    /**
     * Overwrites each field of the managed realmObject with newObject's values and returns
     * realmObject; VisitDate entries not in the cache always go through copyOrUpdate with update
     * set to true.
     */
    static app.training.DailyLog updateExisting(Realm realm, app.training.DailyLog realmObject, app.training.DailyLog newObject, Map<RealmModel, RealmObjectProxy> cache) {
        UserFields realmObjectTarget = (UserFields) realmObject;
        UserFields realmObjectSource = (UserFields) newObject;
        realmObjectTarget.setCreationDate(realmObjectSource.getCreationDate());
        RealmList<VisitDate> entriesList = realmObjectSource.getVisits();
        RealmList<VisitDate> entriesRealmList = realmObjectTarget.getVisits();
        if (entriesList != null && entriesList.size() == entriesRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = entriesList.size();
            for (int i = 0; i < objects; i++) {
                app.training.VisitDate entriesItem = entriesList.get(i);
                app.training.VisitDate cacheentriesItem = (app.training.VisitDate) cache.get(entriesItem);
                if (cacheentriesItem != null) {
                    entriesRealmList.set(i, cacheentriesItem);
                } else {
                    entriesRealmList.set(i, app.training.VisitDateProxy.copyOrUpdate(realm, entriesItem, true, cache));
                }
            }
        } else {
            // Here a null source list still clears the target, leaving it empty, where copy leaves
            // the list untouched.
            entriesRealmList.clear();
            if (entriesList != null) {
                for (int i = 0; i < entriesList.size(); i++) {
                    app.training.VisitDate entriesItem = entriesList.get(i);
                    app.training.VisitDate cacheentriesItem = (app.training.VisitDate) cache.get(entriesItem);
                    if (cacheentriesItem != null) {
                        entriesRealmList.add(cacheentriesItem);
                    } else {
                        entriesRealmList.add(app.training.VisitDateProxy.copyOrUpdate(realm, entriesItem, true, cache));
                    }
                }
            }
        }

        realmObjectTarget.setLanguageLevel(realmObjectSource.getLanguageLevel());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("User = proxy[");
        stringBuilder.append("{").append("key").append(":");
        stringBuilder.append(getKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("creationDate").append(":");
        stringBuilder.append(getCreationDate() != null ? getCreationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("visits").append(":");
        stringBuilder.append("RealmList<VisitDate>[").append(getVisits().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("languageLevel").append(":");
        stringBuilder.append(getLanguageLevel() != null ? getLanguageLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its halves: index 5 gives 5, while index
        // 4294967297 (2^32+1) gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserProxy aUser = (UserProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aUser.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUser.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aUser.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Built once when the class initializes; getExpectedObjectSchemaInfo returns this instance.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    /**
     * Unmodifiable names of the four persisted fields, in the order createSchemaInfo adds them.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesList = new ArrayList<String>(4);
        fieldNamesList.add("key");
        fieldNamesList.add("creationDate");
        fieldNamesList.add("visits");
        fieldNamesList.add("languageLevel");
        fieldNames = Collections.unmodifiableList(fieldNamesList);
    }

}
