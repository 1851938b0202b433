// Stand-in for a phone's media scanner and MediaStore provider (the "media" authority), which
// Robolectric lacks: it serves audio/media, audio/albums, audio/artists and audio/albumart/<id>.
package com.player.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MediaStore's external audio tables in an in-memory SQLite database: media, albums and artists,
 * named as the last path segment of their content URIs. A query passes its projection, selection
 * and sort order straight to SQLite. Filled by scan.
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, artist TEXT, title TEXT, _display_name TEXT,"
                + " _data TEXT, duration INTEGER, album TEXT, album_id INTEGER, artist_id INTEGER, year INTEGER,"
                + " date_added INTEGER, is_music INTEGER)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, album_art TEXT,"
                + " numsongs INTEGER, minyear INTEGER)");
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT, number_of_albums INTEGER,"
                + " number_of_tracks INTEGER)");
        return true;
    }

    /**
     * The media scanner. Reads each mp3 file's tags, length and picture, adds a row to media, then
     * builds albums and artists from the songs. An album's cover is the first picture found in
     * its songs, written to the cache dir. The phone's player and tag reader learn each file as
     * well: ShadowMediaPlayer its length, ShadowMediaMetadataRetriever its tags, PhoneRetriever
     * its picture, all under its absolute path (the key MediaPlayer.create(context,
     * Uri.parse(path)) and setDataSource(context, Uri.parse(path)) look up). A file without tags
     * gets its file name as title, "<unknown>" as artist and its folder's name as album.
     */
    public void scan(List<File> files) throws Exception {
        Map<String, Long> albumIds = new HashMap<>();
        Map<String, Long> artistIds = new HashMap<>();
        Map<Long, String> covers = new HashMap<>();
        for (File file : files) {
            if (!file.getName().toLowerCase().endsWith(".mp3")) {
                continue;
            }
            Mp3File mp3 = new Mp3File(file);
            ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
            String title = or(tag == null ? null : tag.getTitle(), file.getName().replaceAll("\\.[^.]*$", ""));
            String artist = or(tag == null ? null : tag.getArtist(), "<unknown>");
            String album = or(tag == null ? null : tag.getAlbum(), file.getParentFile().getName());
            String year = tag == null ? null : tag.getYear();
            byte[] picture = mp3.hasId3v2Tag() ? mp3.getId3v2Tag().getAlbumImage() : null;
            long duration = mp3.getLengthInMilliseconds();
            if (!albumIds.containsKey(album)) {
                albumIds.put(album, (long) albumIds.size() + 1);
            }
            if (!artistIds.containsKey(artist)) {
                artistIds.put(artist, (long) artistIds.size() + 1);
            }
            long albumId = albumIds.get(album);

            ContentValues values = new ContentValues();
            values.put("artist", artist);
            values.put("title", title);
            values.put("_display_name", file.getName());
            values.put("_data", file.getAbsolutePath());
            values.put("duration", duration);
            values.put("album", album);
            values.put("album_id", albumId);
            values.put("artist_id", artistIds.get(artist));
            values.put("year", year);
            values.put("date_added", file.lastModified() / 1000);
            values.put("is_music", 1);
            db.insert("media", null, values);

            DataSource source = DataSource.toDataSource(file.getAbsolutePath());
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) duration, 0));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
            if (picture != null) {
                PhoneRetriever.addPicture(source, picture);
                if (!covers.containsKey(albumId)) {
                    File cover = new File(getContext().getCacheDir(), "albumart_" + albumId);
                    FileOutputStream out = new FileOutputStream(cover);
                    out.write(picture);
                    out.close();
                    covers.put(albumId, cover.getAbsolutePath());
                }
            }
        }
        db.execSQL("INSERT INTO albums (_id, album, artist, numsongs, minyear)"
                + " SELECT album_id, MIN(album), MIN(artist), COUNT(*), MIN(year) FROM media GROUP BY album_id");
        db.execSQL("INSERT INTO artists (_id, artist, number_of_albums, number_of_tracks)"
                + " SELECT artist_id, MIN(artist), COUNT(DISTINCT album_id), COUNT(*) FROM media GROUP BY artist_id");
        for (Map.Entry<Long, String> cover : covers.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("album_art", cover.getValue());
            db.update("albums", values, "_id = ?", new String[]{"" + cover.getKey()});
        }
    }

    private static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.getPath().startsWith("/external/audio/")) {
            // Tables a phone has and the scanner fills nothing in, e.g. images/thumbnails.
            return new MatrixCursor(projection);
        }
        return db.query(uri.getPathSegments().get(2), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * audio/albumart/<album id>: the album's cover, or FileNotFoundException when it has none.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = db.query("albums", new String[]{"album_art"}, "_id = ? AND album_art IS NOT NULL",
                new String[]{uri.getLastPathSegment()}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No album art for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            cursor.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
