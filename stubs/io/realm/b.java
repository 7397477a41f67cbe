// Stand-in for Realm's generated accessor interface of the Favorite model (renamed io.realm.b).
package io.realm;

public interface b {
    long b();

    void b(String name);

    String c();
}
