// Stand-in for Realm's RealmResults: the objects a query found, which can be removed from the store.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    private final transient Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public void deleteAllFromRealm() {
        realm.delete(this);
        clear();
    }
}
