/*
 * Binds a visit-date object to one row of the "VisitDate" table, and each accessor pair reads or
 * writes one column whose index VisitDateColumnInfo resolved by name. realm$injectObjectContext
 * fills proxyState from the shared object context, after which the constructor marks construction
 * finished. copyOrUpdate returns an object already managed at the same path, or a cached copy,
 * unchanged. Otherwise copy creates a new row and copies the three values into it. UserProxy calls
 * copyOrUpdate for each visit entry and passes its own cache along.
 */
package app.training;

import io.realm.*;
import io.realm.internal.*;
import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class VisitDateProxy extends VisitDate
    implements RealmObjectProxy, VisitDateFields {

    /**
     * Column indices for the three persisted fields, looked up by name in the "VisitDate" object
     * schema; super(3) sizes the info for exactly these.
     */
    public static final class VisitDateColumnInfo extends ColumnInfo {
        long dateIndex;
        long rawDateIndex;
        long areDailyTasksFinishedIndex;

        VisitDateColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VisitDate");
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.rawDateIndex = addColumnDetails("rawDate", objectSchemaInfo);
            this.areDailyTasksFinishedIndex = addColumnDetails("areDailyTasksFinished", objectSchemaInfo);
        }

        /**
         * Overwrites dst's three indices with src's; both must be VisitDateColumnInfo or the casts
         * throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final VisitDateColumnInfo src1 = (VisitDateColumnInfo) src;
            final VisitDateColumnInfo dst1 = (VisitDateColumnInfo) dst;
            dst1.dateIndex = src1.dateIndex;
            dst1.rawDateIndex = src1.rawDateIndex;
            dst1.areDailyTasksFinishedIndex = src1.areDailyTasksFinishedIndex;
        }
    }

    /**
     * Indices used by every accessor; assigned only in realm$injectObjectContext.
     */
    private VisitDateColumnInfo columnInfo;
    /**
     * Realm, row, default-value and excluded-field state; null until realm$injectObjectContext
     * runs.
     */
    private ProxyState<VisitDate> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it;
     * afterwards every setter takes its managed branch.
     */
    public VisitDateProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy: a non-null proxyState means the context was already taken.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (VisitDateColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<VisitDate>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public Date getDate2() {
        // Reads the "date" column, the same one setDate writes; a null cell returns null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.dateIndex) ? null : proxyState.getRow$realm().getDate(columnInfo.dateIndex);
    }

    @Override
    public void setDate(Date value) {
        // During construction a value is written only when the context accepts defaults, and the
        // write goes through the table with the row index. After construction the realm is
        // checked, then null clears the cell and any other value replaces it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dateIndex);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.dateIndex, value);
            }
        }
    }

    @Override
    public Date getRawDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.rawDateIndex) ? null : proxyState.getRow$realm().getDate(columnInfo.rawDateIndex);
    }

    @Override
    public void setRawDate(Date value) {
        // Same two-branch pattern as setDate, applied to the "rawDate" column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.rawDateIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rawDateIndex);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.rawDateIndex, value);
            }
        }
    }

    @Override
    public Boolean getAreDailyTasksFinished() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.areDailyTasksFinishedIndex) ? null : proxyState.getRow$realm().getBoolean(columnInfo.areDailyTasksFinishedIndex);
    }

    @Override
    public void setAreDailyTasksFinished(Boolean value) {
        // Same two-branch pattern for the boolean column; a null Boolean stores a null cell rather
        // than false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.areDailyTasksFinishedIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.areDailyTasksFinishedIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.areDailyTasksFinishedIndex);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.areDailyTasksFinishedIndex, value);
            }
        }
    }

    private static OsObjectSchemaInfo createSchemaInfo() {
        // Describes the "VisitDate" table with three persisted properties, the count given to the
        // Builder; copy creates these rows without passing a key value.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("VisitDate", 3, 0);
        builder.addPersistedProperty("date", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("rawDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("areDailyTasksFinished", RealmFieldType.BOOLEAN, false, true, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    public static VisitDateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VisitDateColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "VisitDate";
    }

    @SuppressWarnings("cast")
    public static app.training.VisitDate copyOrUpdate(Realm realm, app.training.VisitDate realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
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
            return (app.training.VisitDate) cachedRealmObject;
        } else {
            return copy(realm, realmObject, update, cache);
        }
    }

    /**
     * On a cache miss, creates a row with defaults rejected and caches it before copying any
     * field, so a repeated source in the same cache maps to this one row. It then copies date,
     * rawDate and the finished flag.
     */
    public static app.training.VisitDate copy(Realm realm, app.training.VisitDate newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (app.training.VisitDate) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            app.training.VisitDate realmObject = realm.createObjectInternal(app.training.VisitDate.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            VisitDateFields realmObjectSource = (VisitDateFields) newObject;
            VisitDateFields realmObjectCopy = (VisitDateFields) realmObject;

            realmObjectCopy.setDate(realmObjectSource.getDate2());
            realmObjectCopy.setRawDate(realmObjectSource.getRawDate());
            realmObjectCopy.setAreDailyTasksFinished(realmObjectSource.getAreDailyTasksFinished());
            return realmObject;
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VisitDate = proxy[");
        stringBuilder.append("{").append("date").append(":");
        stringBuilder.append(getDate2() != null ? getDate2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("rawDate").append(":");
        stringBuilder.append(getRawDate() != null ? getRawDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("areDailyTasksFinished").append(":");
        stringBuilder.append(getAreDailyTasksFinished() != null ? getAreDailyTasksFinished() : "null");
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
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisitDateProxy aVisitDate = (VisitDateProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aVisitDate.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVisitDate.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aVisitDate.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Built once when the class initializes; getExpectedObjectSchemaInfo returns this instance.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    /**
     * Unmodifiable names of the three persisted fields, in the order createSchemaInfo adds them.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesList = new ArrayList<String>(3);
        fieldNamesList.add("date");
        fieldNamesList.add("rawDate");
        fieldNamesList.add("areDailyTasksFinished");
        fieldNames = Collections.unmodifiableList(fieldNamesList);
    }

}
