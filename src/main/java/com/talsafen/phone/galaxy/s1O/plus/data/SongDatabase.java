/*
 * Stores favourite songs in a Realm file named musicplayer.realm through a shared instance that is
 * created on first use. The constructor sets up Realm and its default configuration before opening
 * the default Realm. Every method reuses that one Realm object, so it must be used from the thread
 * that first called getInstance.
 */
package com.talsafen.phone.galaxy.s1O.plus.data;

import android.content.Context;

import com.talsafen.phone.galaxy.s1O.plus.model.Favorite;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.List;

public class SongDatabase {

    private static SongDatabase instance;
    private Context context;
    private Realm realm;

    public SongDatabase(Context context) {
        Realm.init(context);
        this.context = context;
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("musicplayer.realm").build());
        realm = Realm.getDefaultInstance();
    }

    /**
     * The first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static SongDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SongDatabase(context);
        }
        return instance;
    }

    public void close() {

    }

    public List<Favorite> getAllSongs() {
        realm.beginTransaction();
        // The returned RealmResults stay tied to the open Realm rather than being a detached copy.
        RealmResults<Favorite> songs = realm.where(Favorite.class).findAll();
        realm.commitTransaction();

        return songs;
    }

    public void deleteSong(final long songId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Every favourite whose id field equals songId is deleted; if none matches,
                // nothing is deleted.
                RealmResults<Favorite> songs = realm.where(Favorite.class).equalTo("id", songId).findAll();
                songs.deleteAllFromRealm();
            }
        });
    }

    public void saveSong(final Favorite favorite) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // stores the favorite in the realm
                realm.b(favorite);
            }
        });
    }

    public boolean hasSong(long songId) {
        realm.beginTransaction();
        List<Favorite> songs = realm.where(Favorite.class).equalTo("id", songId).findAll();
        realm.commitTransaction();

        // True when at least one favourite has this id.
        return songs.size() != 0;
    }
}
