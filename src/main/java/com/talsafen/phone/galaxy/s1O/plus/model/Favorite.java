package com.talsafen.phone.galaxy.s1O.plus.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Favorite extends RealmObject implements io.realm.b, Serializable {
    private long id;
    private String name;

    /**
     * Only Realm proxy instances get their object context injected; plain instances skip it.
     */
    public Favorite() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors go through b(), storeId, b(String) and c() rather than the fields. The name is
     * read only through c().
     */
    public long getId() {
        return b();
    }

    public void setId(long id) {
        storeId(id);
    }

    public void setName(String name) {
        b(name);
    }

    @Override
    public long b() {
        return this.id;
    }

    public void storeId(long id) {
        this.id = id;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public String c() {
        return this.name;
    }

}
