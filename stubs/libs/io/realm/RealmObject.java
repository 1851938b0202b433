package io.realm;

import java.io.Serializable;

/**
 * Stand-in for Realm's io.realm.RealmObject: the base class of stored objects, Serializable so
 * the Realm stand-in can write them to its file.
 */
public abstract class RealmObject implements Serializable {
}
