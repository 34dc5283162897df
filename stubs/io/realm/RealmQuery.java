// Stand-in for Realm's io.realm.RealmQuery: conditions on field names (dotted paths follow links and
// lists), checked against the stored objects of one class.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String field, Predicate<Object> test) {
        // Only the first path segment is checked here; Realm also rejects bad later segments and
        // mismatched value types.
        RealmStore.field(clazz, field.split("\\.")[0]);
        conditions.add(o -> RealmStore.values(o, field).stream().anyMatch(v -> v != null && test.test(v)));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> equal(String field, Object value) {
        // A null value matches nothing here, unlike Realm, where equalTo with null finds the
        // fields that hold null.
        return where(field, v -> value != null && compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String field, String value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Integer value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Long value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Double value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Date value) { return equal(field, value); }

    public RealmQuery<E> in(String field, Long[] values) {
        List<Long> list = Arrays.asList(values);
        return where(field, v -> list.stream().anyMatch(x -> compare(v, x) == 0));
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, int value) { return where(field, v -> compare(v, value) <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, long value) { return where(field, v -> compare(v, value) <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, double value) { return where(field, v -> compare(v, value) <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) { return where(field, v -> compare(v, value) <= 0); }

    public RealmQuery<E> greaterThan(String field, int value) { return where(field, v -> compare(v, value) > 0); }
    public RealmQuery<E> greaterThan(String field, long value) { return where(field, v -> compare(v, value) > 0); }
    public RealmQuery<E> greaterThan(String field, double value) { return where(field, v -> compare(v, value) > 0); }
    public RealmQuery<E> greaterThan(String field, Date value) { return where(field, v -> compare(v, value) > 0); }

    public RealmQuery<E> between(String field, Date from, Date to) {
        return where(field, v -> compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    @SuppressWarnings("unchecked")
    private List<E> matches() {
        realm.checkIfValid();
        List<E> result = new ArrayList<>();
        synchronized (realm.store) {
            for (Object o : realm.store.table(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(o))) {
                    result.add((E) o);
                }
            }
        }
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        List<E> result = matches();
        Comparator<E> order = (a, b) -> {
            Object x = RealmStore.values(a, field).get(0), y = RealmStore.values(b, field).get(0);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : compare(x, y);
        };
        result.sort(sort == Sort.ASCENDING ? order : order.reversed());
        return new RealmResults<>(result);
    }

    public E findFirst() {
        List<E> result = matches();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return matches().size();
    }
}
