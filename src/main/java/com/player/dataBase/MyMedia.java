/*
 * Reads the device's MediaStore to build lists of songs, albums and artists, and uses
 * MediaMetadataRetriever for embedded cover art or tags of a single file. Each list method queries
 * external content, walks the cursor from the first row to the last, and builds one model object
 * per row. It then closes the cursor and returns the list. The list is empty when the query
 * returns null or no rows. Artwork URIs come from appending an album id to the album-art content
 * URI, and the static helpers need only a Context.
 */
package com.player.dataBase;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.player.model.Album;
import com.player.model.Artist;
import com.player.model.Audio;

import java.util.ArrayList;

public class MyMedia {
    private Context context;
    /**
     * Taken once in the constructor and used by the album and artist queries.
     */
    private ContentResolver contentResolver;

    public MyMedia(Context context) {
        this.context = context;
        contentResolver = context.getContentResolver();
    }

    public ArrayList<Audio> getAllListSong() {
        ArrayList<Audio> listAudios = new ArrayList<>();
        // Only these columns are read. getColumnIndexOrThrow throws if any of them is missing from
        // the cursor.
        String[] info_to_get = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DATE_ADDED
        };
        ContentResolver musicResolver = context.getContentResolver();
        // Rows whose IS_MUSIC flag is 0 are left out of the result.
        String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";
        // Sorted ascending by display name, which also becomes each song's title.
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
        Cursor audioCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, info_to_get, selection, null, sortOrder);
        if (audioCursor != null) {
            // moveToFirst returns false on an empty cursor, so the do-while body runs only when
            // there is at least one row.
            if (audioCursor.moveToFirst()) {
                do {
                    Audio audio = new Audio();
                    long id = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String artist = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    long duration = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    String data = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    String displayName = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String album = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    long albumID = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    long artistId = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                    long dateAdd = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));

                    Uri sArtworkUri = getAlbumartURI(albumID);
                    audio.setUriImage(sArtworkUri.toString());
                    audio.setDuration(duration);
                    audio.setArtist(artist);
                    audio.setData(data);
                    // The title is the DISPLAY_NAME column, not a title tag.
                    audio.setTitle(displayName);
                    audio.setId(id);
                    audio.setAlbum(album);
                    audio.setIdAlbum(albumID);
                    audio.setArtistId(artistId);
                    audio.setDateAdd(dateAdd);
                    listAudios.add(audio);
                } while (audioCursor.moveToNext());

            }
            audioCursor.close();
        }
        return listAudios;
    }

    /**
     * The Long is unboxed for withAppendedId, so a null id throws NullPointerException.
     */
    public static Uri getAlbumartURI(Long id) {
        final Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");

        return ContentUris.withAppendedId(sArtworkUri, id);
    }

    /**
     * Returns null when the file has no embedded picture or setDataSource fails. Every exception
     * is swallowed, and the retriever is released either way.
     */
    public static byte[] getAlbumart(String uri, Context context) {
        // Starts as null, so any failure below returns null.
        byte[] cover = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(uri));
            cover = retriever.getEmbeddedPicture();
        } catch (Exception e) {

        }
        // Release has its own try so that an exception from it cannot discard a cover that was
        // already read.
        try {
            retriever.release();
        } catch (Exception e) {
        }
        return cover;
    }

    public ArrayList<Album> getAllListAlbum() {
        ArrayList<Album> albumList = new ArrayList<>();
        String[] info_to_get = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                MediaStore.Audio.Albums.FIRST_YEAR,
        };
        // Albums are ordered by their FIRST_YEAR value, ascending.
        String sortOrder = MediaStore.Audio.Albums.FIRST_YEAR + " ASC";
        Cursor albumCursor = contentResolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,    // Use the uri corresponding to where the album information is stored on the external storage of the device
                info_to_get,
                null,
                null,
                sortOrder
        );
        if (albumCursor != null) {
            if (albumCursor.moveToFirst()) {
                do {
                    Album album = new Album();
                    long id = albumCursor.getLong(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
                    String albumname = albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
                    String artistName = albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
                    int numbersAlbum = albumCursor.getInt(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                    int firstYear = albumCursor.getInt(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.FIRST_YEAR));

                    album.setId(id);
                    album.setAlbumName(albumname);
                    album.setArtistName(artistName);
                    album.setNumbersongs(numbersAlbum);
                    // Concatenating with an empty string stores the URI's string form.
                    album.setAlbumImg(getAlbumartURI(id) + "");
                    album.setYear(firstYear);

                    albumList.add(album);

                } while (albumCursor.moveToNext());
            }
            albumCursor.close();
        }
        return albumList;
    }

    public ArrayList<Artist> getAllListArtists() {
        ArrayList<Artist> artistsList = new ArrayList<>();
        String[] info_to_get = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
        };
        // Artists are ordered by name, ascending.
        String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
        Cursor artistsCursor = contentResolver.query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,    // Use the uri corresponding to where the artist information is stored on the external storage of the device
                info_to_get,
                null,
                null,
                sortOrder
        );
        if (artistsCursor != null) {
            if (artistsCursor.moveToFirst()) {
                do {
                    Artist artist = new Artist();
                    long id = artistsCursor.getLong(artistsCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
                    String name = artistsCursor.getString(artistsCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
                    int numberAlbum = artistsCursor.getInt(artistsCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                    int numberTrack = artistsCursor.getInt(artistsCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                    artist.setId(id);
                    artist.setName(name);
                    artist.setNumberAlbum(numberAlbum);
                    artist.setNumberSong(numberTrack);

                    artistsList.add(artist);
                } while (artistsCursor.moveToNext());
            }
            artistsCursor.close();
        }
        return artistsList;
    }

    /**
     * Returns null on any failure. That includes a duration that is missing or not numeric,
     * because Integer.parseInt throws on it. For example, a duration of "215000" is stored as
     * 215000 milliseconds.
     */
    public static Audio getSongFromPath(Context ctx, String uri) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            Audio audio = new Audio();
            Uri mUri = Uri.parse(uri);

            mmr.setDataSource(ctx, mUri);

            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);

            audio.setDuration(Integer.parseInt(duration));
            audio.setTitle(title);
            audio.setArtist(artist);
            audio.setAlbum(album);
            // The given string becomes data. Id and album id are left unset, unlike songs from
            // getAllListSong.
            audio.setData(uri);

            return audio;
        } catch (Exception e) {
            return null;
        } finally {
            // finally releases the retriever on both the success and the null path, and ignores
            // errors from release.
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
    }


}
