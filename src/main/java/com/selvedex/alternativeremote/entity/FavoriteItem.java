package com.selvedex.alternativeremote.entity;

import android.database.Cursor;

public class FavoriteItem {

	public long          id;
    public int           sourceId;
	public String        name;
	public String        description;

    public Number        tunerChannelKey1;
    public Number        tunerChannelKey2;
	public Integer       tunerFrequencyIndex;
	public Integer       tunerBand;
	public Number        tunerParam1;
    public Number        tunerParam2;
    public Number        tunerParam3;

	public Long			 appMusicItemId;
	public String		 appMusicArtworkUri;
	
	public FavoriteItem() {
	
	}

	/**
	 * Reads one row. Every column named here must be present in the cursor: getColumnIndex returns
	 * -1 for an unknown column, and reading at index -1 is not valid.
	 */
	public FavoriteItem(Cursor c) {
		id = c.getLong(c.getColumnIndex("_id"));
        sourceId = c.getInt(c.getColumnIndex("source_id"));
		name = c.getString(c.getColumnIndex("name"));
		description = c.getString(c.getColumnIndex("description"));
        // Tuner and app-music fields stay null when the column holds SQL NULL, so an unset value
        // can be told apart from a stored 0.
        tunerChannelKey1 = getLongIfSet(c, "tuner_channel_key1");
        tunerChannelKey2 = getLongIfSet(c, "tuner_channel_key2");
        tunerFrequencyIndex = getIntegerIfSet(c, "tuner_frequency_index");
        tunerBand = getIntegerIfSet(c, "tuner_band");
        tunerParam1 = getLongIfSet(c, "tuner_param1");
        tunerParam2 = getLongIfSet(c, "tuner_param2");
        tunerParam3 = getLongIfSet(c, "tuner_param3");
        appMusicItemId = getLongIfSet(c, "app_music_item_id");
		appMusicArtworkUri = c.getString(c.getColumnIndex("app_music_artwork_uri"));
	}

    /**
     * Returns null for SQL NULL, otherwise the column value boxed.
     */
    public Integer getIntegerIfSet(Cursor c, String columnName) {
        int columnIndex = c.getColumnIndex(columnName);
        return c.isNull(columnIndex) ? null : c.getInt(columnIndex);
    }
    public Long getLongIfSet(Cursor c, String columnName) {
        int columnIndex = c.getColumnIndex(columnName);
        return c.isNull(columnIndex) ? null : c.getLong(columnIndex);
    }

    @Override
    public String toString() {
        // Starts with Object.toString (class name and hash). sourceId and the two channel keys are
        // not printed.
        StringBuilder builder = new StringBuilder(super.toString());
        builder.append("{id=").append(id)
               .append(", name=").append(name)
               .append(", description=").append(description)
               .append(", tunerFrequencyIndex=").append(tunerFrequencyIndex)
               .append(", tunerBand=").append(tunerBand)
               .append(", tunerParam1=").append(tunerParam1)
               .append(", tunerParam2=").append(tunerParam2)
               .append(", tunerParam3=").append(tunerParam3)
               .append(", appMusicItemId=").append(appMusicItemId)
               .append(", appMusicArtworkUri=").append(appMusicArtworkUri)
               .append("}");
        return builder.toString();
    }
}
