// Stand-in for Realm's RealmQuery: picks the stored objects of one class whose fields equal the given values.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * findAll gives a fixed list, unlike Realm, whose RealmResults update live as the store changes.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> cls;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> cls) {
        this.realm = realm;
        this.cls = cls;
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        conditions.put(field, value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        for (Object o : realm.objects) {
            if (cls.isInstance(o) && matches(o)) {
                results.add(cls.cast(o));
            }
        }
        return results;
    }

    private boolean matches(Object o) {
        for (Map.Entry<String, Object> c : conditions.entrySet()) {
            if (!c.getValue().equals(Realm.field(o, c.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
