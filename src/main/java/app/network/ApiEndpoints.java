/*
 * Holds the server's endpoint addresses as string constants, each built by appending path pieces
 * to a base address read from Preferences. Every value is computed once, in declaration order,
 * when the class is first initialized, so later changes to the stored base address or to apiRoot
 * leave them unchanged. Addresses ending in '/' expect an ID or a further segment to be appended
 * by the caller. VolleyHelper extends this class and so reaches the constants unqualified.
 */
package app.network;

import app.common.Preferences;

public class ApiEndpoints {

    /**
     * Read from Preferences once, at class initialization; the concatenations below rely on it
     * ending in '/', so that 'api/' joins as a new path segment.
     */
    public static final String BASE_URL = Preferences.getApiUrlWithSlash();
    public static final String API_URL = BASE_URL + "api/";
    public static final String FCM_TOKENS_URL = API_URL + "fcmtokens/";
    public static final String AUTH_TOKEN_URL = API_URL + "authtoken";


    /**
     * Holds the same text as API_URL. The media, artist, user and other groups below are built
     * from it, and they must stay declared after it because static fields initialize in textual
     * order.
     */
    public static String apiRoot = BASE_URL + "api/";



    // Media
    public static final String MEDIA_URL = apiRoot + "media";
    public static final String MEDIA_LIKE_URL = MEDIA_URL + "/like/";
    public static final String MEDIA_DISLIKE_URL = MEDIA_URL + "/dislike/";
    public static final String MEDIA_VISIT_URL = MEDIA_URL + "/visit/";
    public static final String MEDIA_PLAY_URL = MEDIA_URL + "/play/";
    public static final String MEDIA_DOWNLOAD_URL = MEDIA_URL + "/download/";
    /**
     * A pattern for String.format with two %s slots; for example, with a base ending in '/api/'
     * and arguments 7 and 5, it yields '/api/media/rate/7/5'.
     */
    public static final String MEDIA_RATE_URL = MEDIA_URL + "/rate/%s/%s";
    public static final String MEDIA_COMMENTS_URL = MEDIA_URL + "/comments/";
    public static final String MEDIA_ADD_COMMENT_URL = MEDIA_URL + "/addcomment/";

    public static final String MEDIA_LOCK_URL = MEDIA_URL + "/lock/";
    public static final String MEDIA_UNLOCK_URL = MEDIA_URL + "/unlock/";
    public static final String MEDIA_LOCKED_URL = MEDIA_URL + "/locked";

    // Artist
    public static final String ARTISTS_URL = apiRoot + "artists";
    public static final String ARTIST_BASE_URL = ARTISTS_URL;
    public static final String FOLLOWERS_URL = apiRoot + "followers/";
    public static final String ARTIST_LIKE_URL = ARTIST_BASE_URL + "/like/";
    public static final String ARTIST_VISIT_URL = ARTIST_BASE_URL + "/visit/";
    public static final String ARTIST_PLAY_URL = ARTIST_BASE_URL + "/play/";
    public static final String ARTIST_DOWNLOAD_URL = ARTIST_BASE_URL + "/download/";
    public static final String ARTIST_RATE_URL = ARTIST_BASE_URL + "/rate/";
    // General
    public static final String TEST_URL =  apiRoot + "test";
    public static final String ROOT_URL = BASE_URL;
    public static final String TOKEN_URL = apiRoot + "token";
    /**
     * Both of these aliases resolve to the same address as TOKEN_URL.
     */
    public static final String TOKEN_URL_ALT = apiRoot + "token";
    public static final String TOKEN_URL_BACKUP = apiRoot + "token";
    public static final String HOME_URL =  apiRoot + "home";
    public static final String NEWEST_URL =  apiRoot + "newest";
    public static final String ALBUMS_URL= apiRoot + "albums";

    public static final String PLAYLISTS_URL= apiRoot + "playlists";
    public static final String PLAYLIST_ADD_MEDIA_URL = PLAYLISTS_URL + "/addMedia/";
    public static final String PLAYLIST_FOLLOWERS_URL= apiRoot + "playlistFollowers";
    // User
    public static final String USERS_URL =  apiRoot + "users";
    public static final String USER_PROFILE_URL = USERS_URL + "/profile";
    public static final String USER_UPLOAD_URL = USERS_URL + "/upload";
    public static final String USER_INFO_URL = USERS_URL + "/info";
    public static final String USER_TO_TALENT_URL = USERS_URL + "/toTalent";
    // Upload
    public static final String UPLOAD_URL = apiRoot + "upload/";
    // Search
    public static final String SEARCH_URL = apiRoot + "search/";
}
