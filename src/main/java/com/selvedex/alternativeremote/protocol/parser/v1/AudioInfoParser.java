/*
 * Reads audio text notifications into the CarDeviceMediaInfoHolder for the device's current media
 * source. Byte 1 selects the source, byte 2 the text field, and the text starts at byte 3. A
 * packet whose source differs from the car device's current sourceType is dropped without touching
 * any field. Radio, DAB, HD Radio and SiriusXM set the changed flag to the negation of their
 * search status. CD, USB, Pandora, Spotify and BT audio leave it true as set by the base parse.
 * For Pandora and Spotify, a new song or track name can also reset the thumb status.
 */
package com.selvedex.alternativeremote.protocol.parser.v1;

import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.BtAudioInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.CdInfo;
import com.selvedex.alternativeremote.protocol.entity.CdMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.DabMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.RadioMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.ThumbStatus;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfoType;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;

public class AudioInfoParser extends AbstractPacketParser {

    public AudioInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.DeviceAudioInfoNotification;
    }

    @Override
    protected void parseData(IncomingPacket packet) {

        final byte[] data = packet.getData();

        // getMinimumDataSize of 4 guarantees that indices 1, 2 and 3 exist, so these direct reads
        // cannot go out of bounds.
        final MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);
        // The early return skips every setChanged call, so a dropped packet still leaves changed
        // true from the base parse.
        if (mediaSourceType != statusHolder.getCarDeviceStatus().sourceType) {
            // ignore audio info packets which not from current media source type.
            return;
        }

        final CarDeviceMediaInfoHolder carDeviceMediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();

        // The text is decoded once, before the switch. This happens even when the source has no
        // branch below.
        final String unicodeText = TextBytesUtil.extractText(data, 3);

        // A source without a case here updates nothing, and changed stays true.
        switch (mediaSourceType) {

            case CD:
                parseCdAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case USB:
                parseUsbAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case PANDORA:
                parsePandoraAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case RADIO:
                parseRadioAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case DAB:
                parseDabAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case HD_RADIO:
                parseHdRadioAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case SIRIUS_XM:
                parseSxmAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case SPOTIFY:
                parseSpotifyAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

            case BT_AUDIO:
                parseBtAudioInfo(data, carDeviceMediaInfoHolder, unicodeText);
                break;

        }
    }

    @Override
    protected int getMinimumDataSize() {
        // Four bytes cover the source at index 1, the sub-category at index 2 and at least one
        // text byte at index 3.
        return 4;
    }

    private void parseRadioAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {
        final byte subCategory = data[2];
        // The sub-category byte is converted to an enum. A type with no case below stores nothing,
        // but setChanged still runs.
        final RadioMediaInfoType type = RadioMediaInfoType.valueOf(subCategory);
        final RadioInfo radioInfo = holder.radioInfo;

        switch (type) {
            case ArtistName:
                radioInfo.artistName = unicodeText;
                break;

            case PsInfo:
                radioInfo.psInfo = unicodeText;
                break;

            case PtyInfo:
                radioInfo.ptyInfo = unicodeText;
                break;

            case SongTitle:
                radioInfo.songTitle = unicodeText;
                break;
        }

        // The text is stored even during a search, but changed becomes false while radioInfo
        // reports a search status, so mid-search text is not signalled as a change.
        setChanged(!radioInfo.isSearchStatus());
    }

    private void parseDabAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {

        final byte subCategory = data[2];

        final DabMediaInfoType type = DabMediaInfoType.valueOf(subCategory);

        final DabInfo dabInfo = holder.dabInfo;

        // Same pattern as the radio branch: store the one matching field, then tie changed to the
        // search status.
        if (type == DabMediaInfoType.ServiceComponentLabel) {
            dabInfo.serviceComponentLabel = unicodeText;
        } else if (type == DabMediaInfoType.DynamicLabel) {
            dabInfo.dynamicLabel = unicodeText;
        } else if (type == DabMediaInfoType.PtyInfo) {
            dabInfo.ptyInfo = unicodeText;
        } else if (type == DabMediaInfoType.ServiceNumber) {
            dabInfo.serviceNumber = unicodeText;
        }

        // While a DAB search is in progress, this update is not reported as a change.
        setChanged(!dabInfo.isSearchStatus());
    }

    private void parseHdRadioAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {
        final byte subCategory = data[2];

        final HdRadioMediaInfoType type = HdRadioMediaInfoType.valueOf(subCategory);

        final HdRadioInfo hdRadioInfo = holder.hdRadioInfo;

        if (type == HdRadioMediaInfoType.StationInfo) {
            hdRadioInfo.stationInfo = unicodeText;
        } else if (type == HdRadioMediaInfoType.SongTitle) {
            hdRadioInfo.songTitle = unicodeText;
        } else if (type == HdRadioMediaInfoType.ArtistName) {
            hdRadioInfo.artistName = unicodeText;
        } else if (type == HdRadioMediaInfoType.MulticastProgramNumber) {
            hdRadioInfo.multicastProgramNumber = unicodeText;
        }

        // As with radio and DAB, changed is false while the HD Radio tuner reports a search
        // status.
        setChanged(!hdRadioInfo.isSearchStatus());
    }

    /**
     * CD info never calls setChanged, so every CD text packet counts as a change.
     */
    private void parseCdAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {
        final byte subCategory = data[2];

        final CdMediaInfoType type = CdMediaInfoType.valueOf(subCategory);

        final CdInfo cdInfo = holder.cdInfo;

        if (type == CdMediaInfoType.TrackNumber) {
            cdInfo.trackNumber = unicodeText;
        } else if (type == CdMediaInfoType.ArtistName) {
            cdInfo.artistName = unicodeText;
        } else if (type == CdMediaInfoType.DiscTitle) {
            cdInfo.discTitle = unicodeText;
        }
    }

    /**
     * Five USB fields are recognised. Any other sub-category stores nothing but still leaves
     * changed true.
     */
    private void parseUsbAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {
        final byte subCategory = data[2];

        final UsbMediaInfoType type = UsbMediaInfoType.valueOf(subCategory);

        final UsbMediaInfo usbMediaInfo = holder.usbMediaInfo;

        if (type == UsbMediaInfoType.SongTitle) {
            usbMediaInfo.songTitle = unicodeText;
        } else if (type == UsbMediaInfoType.ArtistName) {
            usbMediaInfo.artistName = unicodeText;
        } else if (type == UsbMediaInfoType.AlbumName) {
            usbMediaInfo.albumName = unicodeText;
        } else if (type == UsbMediaInfoType.TrackNumber) {
            usbMediaInfo.trackNumber = unicodeText;
        } else if (type == UsbMediaInfoType.Genre) {
            usbMediaInfo.genre = unicodeText;
        }
    }

    /**
     * Like CD and USB, Pandora text never lowers the changed flag.
     */
    private void parsePandoraAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {

        final byte subCategory = data[2];

        final PandoraMediaInfoType type = PandoraMediaInfoType.valueOf(subCategory);

        final PandoraMediaInfo pandoraMediaInfo = holder.pandoraMediaInfo;

        if (type == PandoraMediaInfoType.StationName) {
            pandoraMediaInfo.stationName = unicodeText;
        } else if (type == PandoraMediaInfoType.SongTitle) {

            // Only when the song title really changed: store it and, for protocol versions
            // before DEH-18L, reset the ThumbStatus to None.
            if (!TextUtils.equals(pandoraMediaInfo.songTitle, unicodeText)) {

                pandoraMediaInfo.songTitle = unicodeText;

                if (!statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {

                    // The reset happens only when the title differs. A repeated packet with the
                    // same title keeps the current thumbStatus.
                    pandoraMediaInfo.thumbStatus = ThumbStatus.None;
                }
            }

        } else if (type == PandoraMediaInfoType.ArtistName) {
            pandoraMediaInfo.artistName = unicodeText;
        } else if (type == PandoraMediaInfoType.AlbumTitle) {
            // The AlbumTitle type is stored in the albumName field.
            pandoraMediaInfo.albumName = unicodeText;
        }
    }

    private void parseSxmAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {

        final byte subCategory = data[2];

        final SxmMediaInfo sxmMediaInfo = holder.sxmMediaInfo;

        // Unlike the radio, DAB and HD Radio branches, the raw byte is compared with constants on
        // SxmMediaInfoType, with no enum conversion.
        switch (subCategory) {
            case SxmMediaInfoType.CHANNEL_AND_CHANNEL_NAME_OR_ADVISORY_MESSAGE:
                sxmMediaInfo.channelAndChannelNameOrAdvisoryMessage = unicodeText;
                break;

            case SxmMediaInfoType.ARTIST_NAME_OR_CONTENT_INFO:
                sxmMediaInfo.artistNameOrContentInfo = unicodeText;
                break;

            case SxmMediaInfoType.SONG_TITLE:
                sxmMediaInfo.songTitle = unicodeText;
                break;

            case SxmMediaInfoType.CATEGORY_NAME:
                // CATEGORY_NAME is last, so the missing break cannot fall into another branch.
                sxmMediaInfo.categoryName = unicodeText;
        }

        // changed is false while SiriusXM reports a search status, whether or not a field was
        // written.
        setChanged(!sxmMediaInfo.isSearchStatus());
    }

    private void parseSpotifyAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {

        final byte subCategory = data[2];

        final SpotifyMediaInfo spotifyMediaInfo = holder.spotifyMediaInfo;

        // Spotify text never calls setChanged, so changed stays true. An unknown sub-category
        // falls to default and stores nothing.
        switch (subCategory) {
            case SpotifyMediaInfoType.TRACK_NAME_OR_SPOTIFY_MESSAGE:
                // Only when the track name really changed: store it and, for protocol versions
                // before DEH-18L, reset the ThumbStatus to None.
                if (!TextUtils.equals(spotifyMediaInfo.trackNameOrSpotifyError, unicodeText)) {

                    spotifyMediaInfo.trackNameOrSpotifyError = unicodeText;

                    if (!statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {

                        // This runs only on an actual track change and only below DEH18L. Newer
                        // protocol versions keep thumbStatus across tracks.
                        spotifyMediaInfo.thumbStatus = ThumbStatus.None;
                    }
                }

                break;

            case SpotifyMediaInfoType.ARTIST_NAME:
                spotifyMediaInfo.artistName = unicodeText;
                break;

            case SpotifyMediaInfoType.ALBUM_NAME:
                spotifyMediaInfo.albumName = unicodeText;
                break;

            case SpotifyMediaInfoType.PLAYING_TRACK_SOURCE:
                spotifyMediaInfo.playingTrackSource = unicodeText;
                break;

            default:
                break;
        }
    }

    private void parseBtAudioInfo(byte[] data, CarDeviceMediaInfoHolder holder, String unicodeText) {
        final byte subCategory = data[2];

        final BtAudioInfo btAudioInfo = holder.btAudioInfo;

        // BT audio uses bare codes: 0 for title, 1 for artist and 2 for album. Any other code
        // stores nothing.
        switch (subCategory) {
            case 0:
                btAudioInfo.songTitle = unicodeText;
                break;

            case 1:
                btAudioInfo.artistName = unicodeText;
                break;

            case 2:
                btAudioInfo.albumName = unicodeText;
                break;
        }
    }
}
