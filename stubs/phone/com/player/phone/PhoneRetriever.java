// Stand-in for a phone's tag reader: the embedded picture of a file, which Robolectric's
// ShadowMediaMetadataRetriever never returns.
package com.player.phone;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's retriever with the files' pictures added: getEmbeddedPicture() answers the
 * picture added for the data source, or null.
 */
@Implements(MediaMetadataRetriever.class)
public class PhoneRetriever extends ShadowMediaMetadataRetriever {
    private static final Map<DataSource, byte[]> pictures = new HashMap<>();
    private DataSource source;

    public static void addPicture(DataSource source, byte[] picture) {
        pictures.put(source, picture);
    }

    /** Forgets every picture; Phone.install calls it, as Robolectric does not reset this. */
    public static void reset() {
        pictures.clear();
    }

    /** Every setDataSource of the retriever ends here. */
    @Override
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        source = dataSource;
    }

    @Implementation
    protected byte[] getEmbeddedPicture(int pictureType) {
        return pictures.get(source);
    }
}
