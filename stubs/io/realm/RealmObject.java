// Stand-in for Realm's RealmObject: the base class of stored model objects.
package io.realm;

public abstract class RealmObject {
}
