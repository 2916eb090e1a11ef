/*
 * Describes a request to browse music by playlist, artist, artist plus album, album or genre.
 * Static factories each fill only the matching id fields plus the rotaryKey flag, and the
 * remaining ids keep their defaults.
 */
package com.selvedex.alternativeremote.event;

public class MusicBrowseEvent {
  /**
   * Every id starts at -1, so an id a factory does not set stays -1; browseAlbum(7, false), for
   * example, leaves playlistId, artistId and genreId at -1.
   */
  public long playlistId = -1;
  public long artistId = -1;
  public long albumId = -1;
  public long genreId = -1;
  public boolean rotaryKey;

  public static MusicBrowseEvent browsePlaylist(long playlistId, boolean rotaryKey) {
    MusicBrowseEvent event = new MusicBrowseEvent();
    event.playlistId = playlistId;
    event.rotaryKey = rotaryKey;
    return event;
  }

  public static MusicBrowseEvent browseArtist(long artistId, boolean rotaryKey) {
    MusicBrowseEvent event = new MusicBrowseEvent();
    event.artistId = artistId;
    event.rotaryKey = rotaryKey;
    return event;
  }

  /**
   * The only factory that sets two ids, narrowing an artist to a single album.
   */
  public static MusicBrowseEvent browseArtistAlbum(long artistId, long albumId, boolean rotaryKey) {
    MusicBrowseEvent event = new MusicBrowseEvent();
    event.artistId = artistId;
    event.albumId = albumId;
    event.rotaryKey = rotaryKey;
    return event;
  }

  public static MusicBrowseEvent browseAlbum(long albumId, boolean rotaryKey) {
    MusicBrowseEvent event = new MusicBrowseEvent();
    event.albumId = albumId;
    event.rotaryKey = rotaryKey;
    return event;
  }

  public static MusicBrowseEvent browseGenre(long genreId, boolean rotaryKey) {
    MusicBrowseEvent event = new MusicBrowseEvent();
    event.genreId = genreId;
    event.rotaryKey = rotaryKey;
    return event;
  }
}
