package io.realm.internal;

/**
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of generated managed
 * proxies. The Realm stand-in makes no proxies, so no class here implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
