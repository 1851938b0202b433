/*
 * Realm entity that pairs a numeric primary key with a path string for a favorite audio item. The
 * public getters and setters go through the realmGet$/realmSet$ accessors, so a managed proxy
 * subclass can override those and work on the stored row, while a plain instance uses its own
 * fields.
 */
package com.player.model;

import io.realm.AudioFavoriteRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class AudioFavorite extends RealmObject implements Serializable, AudioFavoriteRealmProxyInterface {
    @PrimaryKey
    private long id;
    private String path;

    /**
     * Only a RealmObjectProxy instance gets its object context injected here; a plain unmanaged
     * instance skips this step.
     */
    public AudioFavorite() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getPath() {
        return realmGet$path();
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }
}
