/*
 * Realm-stored favorite holding a long id and a name, and Serializable so it can also be passed
 * around outside Realm. The constructor injects Realm's object context only when the instance is a
 * generated RealmObjectProxy, so an instance created with new keeps its values in its own fields.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Favorite extends RealmObject implements io.realm.FavoriteRealmProxyInterface, Serializable {
    private long id;
    private String name;

    public Favorite() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors go through realmGet$id, storeId, realmSet$name and realmGet$name rather than the
     * fields. The name is read only through realmGet$name.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        storeId(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    public void storeId(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

}
