/*
 * Holds one favorite row read from a Cursor whose columns are named by Contract's favorite
 * columns. The Cursor constructor fills each field from the cursor's current row, using the two
 * helpers so nullable numeric columns become null rather than a number. The no-argument
 * constructor leaves every field at its default for code that fills them directly. toString
 * appends most fields to Object's default text.
 */
package com.selvedex.alternativeremote.entity;

import android.database.Cursor;

import com.selvedex.alternativeremote.provider.Contract;

public class FavoriteItem {

	public long          id;
    public int           sourceId;
	public String        name;
	public String        description;

    /**
     * Wrapper types let an unset tuner column stay null; the key and param fields are declared
     * Number but are always filled with Long values by getLongIfSet.
     */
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
	 * Reads the cursor's current position, so the caller must have moved it onto a row first;
	 * every listed column must be in the projection, because getColumnIndex returns -1 for a
	 * column that is absent.
	 */
	public FavoriteItem(Cursor c) {
		id = c.getLong(c.getColumnIndex(Contract.BaseColumns._ID));
        sourceId = c.getInt(c.getColumnIndex(Contract.FavoriteColumns.SOURCE_ID));
		name = c.getString(c.getColumnIndex(Contract.FavoriteColumns.NAME));
		description = c.getString(c.getColumnIndex(Contract.FavoriteColumns.DESCRIPTION));
        tunerChannelKey1 = getLongIfSet(c, Contract.FavoriteColumns.TUNER_CHANNEL_KEY1);
        tunerChannelKey2 = getLongIfSet(c, Contract.FavoriteColumns.TUNER_CHANNEL_KEY2);
        tunerFrequencyIndex = getIntegerIfSet(c, Contract.FavoriteColumns.TUNER_FREQUENCY_INDEX);
        tunerBand = getIntegerIfSet(c, Contract.FavoriteColumns.TUNER_BAND);
        tunerParam1 = getLongIfSet(c, Contract.FavoriteColumns.TUNER_PARAM1);
        tunerParam2 = getLongIfSet(c, Contract.FavoriteColumns.TUNER_PARAM2);
        tunerParam3 = getLongIfSet(c, Contract.FavoriteColumns.TUNER_PARAM3);
        appMusicItemId = getLongIfSet(c, Contract.FavoriteColumns.APP_MUSIC_ITEM_ID);
		// The artwork URI is read as a plain string, so a NULL column gives null here without a
		// helper.
		appMusicArtworkUri = c.getString(c.getColumnIndex(Contract.FavoriteColumns.APP_MUSIC_ARTWORK_URI));
	}

    /**
     * Checks isNull before reading, so an SQL NULL band becomes null instead of whatever getInt
     * yields for NULL, keeping an unset value apart from a stored 0.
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
        // The output leaves out sourceId and both tuner channel keys.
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
