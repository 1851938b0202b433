/*
 * Keeps favourite songs in one Realm instance behind a lazily created shared RealmManager. The
 * constructor initialises Realm and opens the default instance, which every method then uses.
 * Favourites can be listed, added or replaced by primary key, removed by id, and checked for
 * presence by id.
 */
package com.player.dataBase;

import android.content.Context;

import com.player.model.AudioFavorite;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmManager {
    private static RealmManager mRealmManager;
    private Realm realm;

    public Realm getRealm() {
        return realm;
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmManager(Context context) {
        Realm.init(context);
        realm = Realm.getDefaultInstance();
    }

    /**
     * Only the first call's context initialises Realm. Later calls return the same manager and
     * ignore their context.
     */
    public static RealmManager getInstance(Context context) {
        if (mRealmManager == null) {
            mRealmManager = new RealmManager(context);
        }
        return mRealmManager;
    }

    public List<AudioFavorite> getSongFavorite() {
        realm.beginTransaction();
        RealmResults<AudioFavorite> audios = realm.where(AudioFavorite.class)
                .findAll();
        realm.commitTransaction();
        // The returned RealmResults stays tied to this Realm instance.
        return audios;
    }


    public void addSong(final AudioFavorite songFavorite) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate replaces an existing favourite that has the same primary key
                // rather than adding a second one.
                realm.copyToRealmOrUpdate(songFavorite);
            }
        });

    }

    public void removeSong(final long idRemove) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every favourite whose id matches. An id with no match changes nothing.
                realm.where(AudioFavorite.class)
                        .equalTo("id", idRemove)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    public boolean checkFavorite(long id) {
        realm.beginTransaction();
        List<AudioFavorite> listFavor = realm.where(AudioFavorite.class)
                .equalTo("id", id)
                .findAll();
        realm.commitTransaction();
        // Returns true when at least one stored favourite has the given id.
        if (listFavor.size() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
