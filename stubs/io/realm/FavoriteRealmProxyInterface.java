// Stand-in for Realm's generated accessor interface of the Favorite model.
package io.realm;

public interface FavoriteRealmProxyInterface {
    long realmGet$id();

    void realmSet$name(String name);

    String realmGet$name();
}
