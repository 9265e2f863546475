/*
 * Playlist home screen data: the shared home sections from the base class plus a playlist list,
 * which set merges in from another instance.
 */
package net.valbevik.app.viewModels;

import java.util.ArrayList;

import net.valbevik.app.models.PlayList;

public class PlayListHome extends BaseHome{
    private final ArrayList<PlayList> play_lists =new ArrayList<>();

    public ArrayList<PlayList> getPlayLists() {
        return play_lists;
    }

    /**
     * Base sections fill only while empty, but playlists are appended on every call.
     */
    public void set(PlayListHome ph) {
        super.set(ph);
        play_lists.addAll(ph.getPlayLists());
    }
}
