/*
 * Defines the provider's authority and the table set from which its URIs, matcher codes and MIME
 * types are derived. It also holds the column names and URI builders that callers use with the
 * provider. Each Table constant computes these values from its own name and ordinal. Favorite,
 * Genres, Artwork and LogData expose those values together with their column interfaces.
 */
package com.selvedex.alternativeremote.provider;

import android.net.Uri;
import android.provider.MediaStore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Contract {

	public static final String AUTHORITY = "com.selvedex.alternativeremote.provider";
	public static final String MIME_TYPE_SINGLE_PREFIX = "vnd.android.cursor.item/vnd.carremoteapp.";
	public static final String MIME_TYPE_MANY_PREFIX = "vnd.android.cursor.dir/vnd.carremoteapp.";

	public static enum Table {
		/**
		 * Codes are the ordinal times 10 plus 0, 1 or 2, so FAVORITES gets 0, 1 and 2 and LOGDATA
		 * gets 30, 31 and 32. Reordering the constants changes every code, and the provider reads
		 * all its codes from here.
		 */
		FAVORITES(), GENRES(), ARTWORK(), LOGDATA();

		public final String tableName;
		public final Uri contentUri;
		public final int allCode;
		public final int byIdCode;
		public final int increaseBadgeCountByIdCode;
		public final String mimeTypeForSingle;
		public final String mimeTypeForMany;

		private Table() {
			this.tableName = name().toLowerCase();
			this.contentUri = Uri.parse("content://" + AUTHORITY + "/" + this.tableName);
			this.allCode = ordinal() * 10;
			this.byIdCode = ordinal() * 10 + 1;
			this.increaseBadgeCountByIdCode = ordinal() * 10 + 2;
			this.mimeTypeForSingle = MIME_TYPE_SINGLE_PREFIX + this.tableName;
			this.mimeTypeForMany = MIME_TYPE_MANY_PREFIX + this.tableName;
		}

	}

	public interface BaseColumns {
		public static final String _ID = "_id";

	}

	public interface FavoriteColumns {
		public static final String SOURCE_ID = "source_id";
		public static final String NAME = "name";
		public static final String DESCRIPTION = "description";
		public static final String APP_MUSIC_ITEM_ID = "app_music_item_id";
		public static final String APP_MUSIC_ARTWORK_URI = "app_music_artwork_uri";
		public static final String TUNER_BAND = "tuner_band";
		public static final String TUNER_FREQUENCY_INDEX = "tuner_frequency_index";
		public static final String TUNER_PARAM1 = "tuner_param1";
		public static final String TUNER_PARAM2 = "tuner_param2";
		public static final String TUNER_PARAM3 = "tuner_param3";
		public static final String TUNER_CHANNEL_KEY1 = "tuner_channel_key1";
		public static final String TUNER_CHANNEL_KEY2 = "tuner_channel_key2";
	}

	public static class Favorite implements BaseColumns, FavoriteColumns {
		public static final String TABLE_NAME = Table.FAVORITES.tableName;
		public static final Uri CONTENT_URI = Table.FAVORITES.contentUri;
	}

	/**
	 * Column names come from MediaStore's genre columns because the provider answers genre queries
	 * from MediaStore directly.
	 */
	public static class Genres implements BaseColumns, MediaStore.Audio.GenresColumns {
		public static final Uri CONTENT_URI = Table.GENRES.contentUri;
	}

	public static class Artwork {
		public static final Uri CONTENT_URI = Table.ARTWORK.contentUri;

		/**
		 * The parameter names match the lower-cased QueryKey names the provider reads; for example
		 * album 4 gives ".../artwork?album_id=4".
		 */
		public static Uri getContentUriFromAlbum(long albumId) {
			return CONTENT_URI.buildUpon().appendQueryParameter("album_id", String.valueOf(albumId)).build();
		}

		public static Uri getContentUriFromArtist(long artistId) {
			return CONTENT_URI.buildUpon().appendQueryParameter("artist_id", String.valueOf(artistId)).build();
		}

		public static Uri getContentUriFromGenre(long genreId) {
			return CONTENT_URI.buildUpon().appendQueryParameter("genre_id", String.valueOf(genreId)).build();
		}
	}
	
	public interface LogDataColumns {
		public static final String MODEL_NAME = "model_name";
		public static final String TYPE = "type";
		public static final String DATA = "data";
		
		public static final String CREATED = "created";
	}
	
	public static class LogData implements BaseColumns, LogDataColumns {
		public static final String TABLE_NAME = Table.LOGDATA.tableName;
		public static final Uri CONTENT_URI = Table.LOGDATA.contentUri;

		public static final String TYPE_BR_STATION = "brstations";
		public static final String TYPE_DEV_EVENT = "devevents";
		public static final String TYPE_INT_SVC = "intsvcs";
		public static final String TYPE_SAT_SVC = "satsvcs";
		public static final String TYPE_LOC_SRC = "locsrc";

		/**
		 * Gathers the five type constants into one set for membership checks.
		 */
		public static final Set<String> TYPES = new HashSet<String>(Arrays.asList(TYPE_BR_STATION, TYPE_DEV_EVENT, TYPE_INT_SVC, TYPE_SAT_SVC,
				TYPE_LOC_SRC));
	}

}
