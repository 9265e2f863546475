/*
 * Exercises the bookmark, download and like stores and ArtistRepository on the shared store.
 * Saving or deleting a media in one store leaves its entry in the others untouched, a second save
 * with the same id is ignored, and a followed artist exists only until it is removed.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.valbevik.app.models.Artist;
import net.valbevik.app.models.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bookmarks (BookmarkStore, kind 0), downloads (DownloadStore, kind 1) and likes (LikeStore, kind 3)
 * keep media under "<kind>_<id>", so one media can sit in each list on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaStoresTest {

    private static Media media(int id, String name) {
        Media media = new Media();
        media.setId(id);
        media.setName(name);
        return media;
    }

    @Test
    public void eachStoreKeepsItsOwnEntryOfAMedia() {
        Media rain = media(701, "Rain");
        BookmarkStore.getInstance().saveMedia(rain);
        LikeStore.getInstance().saveMedia(rain);

        assertTrue(BookmarkStore.getInstance().hasMedia(701));
        assertTrue(LikeStore.getInstance().hasMedia(701));
        // Nothing was saved to the download store, so it answers null for this id.
        assertNull(DownloadStore.getInstance().getMedia(701));

        // Deleting the like must not take the bookmark of the same media id with it.
        LikeStore.getInstance().deleteMedia(701);
        assertFalse(LikeStore.getInstance().hasMedia(701));
        assertTrue(BookmarkStore.getInstance().hasMedia(701));
        Media bookmarked = null;
        for (Media m : BookmarkStore.getInstance().getMediaList()) {
            if (m.getId() == 701) bookmarked = m;
        }
        // The bookmarked copy's unique id is its kind prefix joined to the media id.
        assertEquals("0_701", bookmarked.getUnique_Id());
    }

    @Test
    public void aStoredMediaIsNeitherDuplicatedNorUpdated() {
        DownloadStore.getInstance().saveMedia(media(702, "Sun"));
        // Same id, new name: the store keeps the first entry, so one copy remains and its name
        // stays Sun.
        DownloadStore.getInstance().saveMedia(media(702, "Moon"));

        int copies = 0;
        for (Media m : DownloadStore.getInstance().getMediaList()) {
            if (m.getId() == 702) copies++;
        }
        assertEquals(1, copies);
        assertEquals("Sun", DownloadStore.getInstance().getMedia(702).getName());
        assertEquals("1_702", DownloadStore.getInstance().getMedia(702).getUnique_Id());
    }

    @Test
    public void followedArtistsAreKeptUntilUnfollowed() {
        ArtistRepository.getInstance().saveArtist(new Artist(703, "Negar", "", ""));
        // The artist is looked up under ArtistStore.kind, the kind saveArtist keeps it under.
        assertTrue(ArtistRepository.getInstance().existsArtist(703, ArtistStore.kind));

        ArtistRepository.getInstance().removeArtist(703);
        assertFalse(ArtistRepository.getInstance().existsArtist(703, ArtistStore.kind));
    }
}
