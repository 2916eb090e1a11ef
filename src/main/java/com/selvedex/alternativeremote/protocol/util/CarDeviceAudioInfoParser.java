/*
 * Decodes the car device's audio notifications into a shared CarDeviceMediaInfoHolder. parse
 * checks the packet id, then sends text notifications to parseAudioInfo and playback-position
 * notifications to parseAudioPlaybackPosition. A text notification carries a source code at byte
 * 1, an info-type code at byte 2 and the text from byte 3. Each per-source helper re-reads byte 2
 * and writes the text into one field of that source's info object. A parser instance is bound to
 * one packet and one current source, and it overwrites only the holder fields that its packet
 * names, so other fields keep their earlier values.
 */
package com.selvedex.alternativeremote.protocol.util;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.CdMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.DabMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.HdRadioMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PandoraMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.RadioMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.SpotifyMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfoType;
import com.selvedex.alternativeremote.protocol.entity.UsbMediaInfoType;

/**
 * Create one instance per received packet. The packet and the current source are fixed at
 * construction and read by every parse method.
 */
public class CarDeviceAudioInfoParser {

    private IncomingPacket packet;
    /**
     * The source the car is playing now. parseAudioInfo drops text notifications for any other
     * source, but parseAudioPlaybackPosition does not consult this field.
     */
    private MediaSourceType currentMediaSourceType;

    public CarDeviceAudioInfoParser(IncomingPacket packet,
                                    MediaSourceType currentMediaSourceType) {
        this.packet = packet;
        this.currentMediaSourceType = currentMediaSourceType;
    }

    /**
     * Check the IncomingPacket is DeviceAudioInfoNotification or
     * DeviceAudioPlaybackPositionNotification
     */
    public boolean isSupported() {
        // Reads only the packet id and never the payload, so this check cannot fail on short data.
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.DeviceAudioInfoNotification ||
                packetIdType == IncomingPacketIdType.DeviceAudioPlaybackPositionNotification;
    }

    /**
     * Extract data in packet then save to param carDeviceMediaInfoHolder. Make sure that
     * packet type is DeviceAudioInfoNotification or DeviceAudioPlaybackPositionNotification
     * before calling this method
     */
    public void parse(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder) {
        // The check runs again here so that a direct call with another packet type fails fast
        // instead of misreading the payload. parseIfSupported reaches this point only after the
        // same check has passed.
        if (!isSupported()) {
            throw new IllegalArgumentException("This packet is not DeviceSpec:" + packet);
        }

        // isSupported admits exactly two ids, so any supported id that is not the info
        // notification is the playback-position one.
        if (packet.getPacketIdType() ==
                IncomingPacketIdType.DeviceAudioInfoNotification) {
            parseAudioInfo(carDeviceMediaInfoHolder);
        } else {
            parseAudioPlaybackPosition(carDeviceMediaInfoHolder);
        }
    }

    /**
     * Extract data in packet then save to param carDeviceMediaInfoHolder. This method is suitable
     * when packet type is DeviceAudioInfoNotification
     */
    private void parseAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder) {
        byte[] data = packet.getData();
        // Byte 1 names the source the text belongs to. Byte 2, read inside each helper, names the
        // target field, and the text starts at byte 3.
        MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);

        // info for a source other than the car's current one is ignored
        if (mediaSourceType != currentMediaSourceType) {
            return;
        }

        // The text is extracted once before dispatch, even for sources the switch does not list.
        // Unlisted sources leave the holder unchanged.
        String content = TextBytesUtil.extractText(data, 3);
        switch (mediaSourceType) {
            case RADIO:
                parseRadioAudioInfo(carDeviceMediaInfoHolder, content);
                break;
            case DAB:
                parseDabAudioInfo(carDeviceMediaInfoHolder, content);
                break;
            case HD_RADIO:
                parseHdRadioAudioInfo(carDeviceMediaInfoHolder, content);
                break;
            case CD:
                parseCdAudioInfo(carDeviceMediaInfoHolder, content);
                break;
            case USB:
                parseUsbAudioInfo(carDeviceMediaInfoHolder, content);
                break;
            case PANDORA:
                parsePandoraAudioInfo(carDeviceMediaInfoHolder, content);
                break;
            case SIRIUS_XM:
                parseSxmAudioInfo(carDeviceMediaInfoHolder, content);
                break;
            case SPOTIFY:
                parseSpotifyAudioInfo(carDeviceMediaInfoHolder, content);
                break;
        }
    }

    /**
     * Writes the text to the one RadioInfo field chosen by byte 2. For example, a SongTitle code
     * sets radioInfo.songTitle and leaves artistName, psInfo and ptyInfo as they were. Info types
     * that are not listed are ignored.
     */
    private void parseRadioAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        RadioMediaInfoType radioMediaInfoType = RadioMediaInfoType.valueOf(data[2]);
        RadioInfo radioInfo = carDeviceMediaInfoHolder.radioInfo;
        switch (radioMediaInfoType) {
            case ArtistName:
                radioInfo.artistName = content;
                break;
            case PsInfo:
                radioInfo.psInfo = content;
                break;
            case PtyInfo:
                radioInfo.ptyInfo = content;
                break;
            case SongTitle:
                radioInfo.songTitle = content;
                break;
        }
    }

    /**
     * Follows the same pattern for DAB: byte 2 picks one of four dabInfo text fields.
     * ServiceNumber is stored as the received text and is not parsed into a number.
     */
    private void parseDabAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        DabMediaInfoType dabMediaInfoType = DabMediaInfoType.valueOf(data[2]);
        if (dabMediaInfoType == DabMediaInfoType.ServiceComponentLabel) {
            carDeviceMediaInfoHolder.dabInfo.serviceComponentLabel = content;
        } else if (dabMediaInfoType == DabMediaInfoType.DynamicLabel) {
            carDeviceMediaInfoHolder.dabInfo.dynamicLabel = content;
        } else if (dabMediaInfoType == DabMediaInfoType.PtyInfo) {
            carDeviceMediaInfoHolder.dabInfo.ptyInfo = content;
        } else if (dabMediaInfoType == DabMediaInfoType.ServiceNumber) {
            carDeviceMediaInfoHolder.dabInfo.serviceNumber = content;
        }
    }

    /**
     * Byte 2 picks one of four hdRadioInfo fields. multicastProgramNumber is also kept as raw
     * text.
     */
    private void parseHdRadioAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        HdRadioMediaInfoType hdRadioMediaInfoType = HdRadioMediaInfoType.valueOf(data[2]);
        if (hdRadioMediaInfoType == HdRadioMediaInfoType.StationInfo) {
            carDeviceMediaInfoHolder.hdRadioInfo.stationInfo = content;
        } else if (hdRadioMediaInfoType == HdRadioMediaInfoType.SongTitle) {
            carDeviceMediaInfoHolder.hdRadioInfo.songTitle = content;
        } else if (hdRadioMediaInfoType == HdRadioMediaInfoType.ArtistName) {
            carDeviceMediaInfoHolder.hdRadioInfo.artistName = content;
        } else if (hdRadioMediaInfoType == HdRadioMediaInfoType.MulticastProgramNumber) {
            carDeviceMediaInfoHolder.hdRadioInfo.multicastProgramNumber = content;
        }
    }

    /**
     * Only three CD fields are filled from text, and trackNumber stays a string. The playback
     * seconds come from parseAudioPlaybackPosition instead.
     */
    private void parseCdAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        CdMediaInfoType cdMediaInfoType = CdMediaInfoType.valueOf(data[2]);
        if (cdMediaInfoType == CdMediaInfoType.TrackNumber) {
            carDeviceMediaInfoHolder.cdInfo.trackNumber = content;
        } else if (cdMediaInfoType == CdMediaInfoType.ArtistName) {
            carDeviceMediaInfoHolder.cdInfo.artistName = content;
        } else if (cdMediaInfoType == CdMediaInfoType.DiscTitle) {
            carDeviceMediaInfoHolder.cdInfo.discTitle = content;
        }
    }

    /**
     * Byte 2 selects one of five usbMediaInfo text fields. Any other code leaves the holder
     * unchanged.
     */
    private void parseUsbAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        UsbMediaInfoType usbMediaInfoType = UsbMediaInfoType.valueOf(data[2]);
        if (usbMediaInfoType == UsbMediaInfoType.SongTitle) {
            carDeviceMediaInfoHolder.usbMediaInfo.songTitle = content;
        } else if (usbMediaInfoType == UsbMediaInfoType.ArtistName) {
            carDeviceMediaInfoHolder.usbMediaInfo.artistName = content;
        } else if (usbMediaInfoType == UsbMediaInfoType.AlbumName) {
            carDeviceMediaInfoHolder.usbMediaInfo.albumName = content;
        } else if (usbMediaInfoType == UsbMediaInfoType.TrackNumber) {
            carDeviceMediaInfoHolder.usbMediaInfo.trackNumber = content;
        } else if (usbMediaInfoType == UsbMediaInfoType.Genre) {
            carDeviceMediaInfoHolder.usbMediaInfo.genre = content;
        }
    }

    private void parsePandoraAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        PandoraMediaInfoType pandoraMediaInfoType = PandoraMediaInfoType.valueOf(data[2]);
        if (pandoraMediaInfoType == PandoraMediaInfoType.StationName) {
            carDeviceMediaInfoHolder.pandoraMediaInfo.stationName = content;
        } else if (pandoraMediaInfoType == PandoraMediaInfoType.SongTitle) {
            carDeviceMediaInfoHolder.pandoraMediaInfo.songTitle = content;
        } else if (pandoraMediaInfoType == PandoraMediaInfoType.ArtistName) {
            carDeviceMediaInfoHolder.pandoraMediaInfo.artistName = content;
        } else if (pandoraMediaInfoType == PandoraMediaInfoType.AlbumTitle) {
            // The AlbumTitle info type is stored in the albumName field.
            carDeviceMediaInfoHolder.pandoraMediaInfo.albumName = content;
        }
    }

    private void parseSxmAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        SxmMediaInfo sxmMediaInfo = carDeviceMediaInfoHolder.sxmMediaInfo;
        // SXM info types are plain byte constants rather than an enum, so the switch compares the
        // raw byte directly. A byte that matches no case leaves the holder unchanged.
        byte infoType = data[2];
        switch (infoType) {
            case SxmMediaInfoType.CHANNEL_AND_CHANNEL_NAME_OR_ADVISORY_MESSAGE:
                sxmMediaInfo.channelAndChannelNameOrAdvisoryMessage = content;
                break;
            case SxmMediaInfoType.ARTIST_NAME_OR_CONTENT_INFO:
                sxmMediaInfo.artistNameOrContentInfo = content;
                break;
            case SxmMediaInfoType.SONG_TITLE:
                sxmMediaInfo.songTitle = content;
                break;
            case SxmMediaInfoType.CATEGORY_NAME:
                sxmMediaInfo.categoryName = content;
                break;
        }
    }

    private void parseSpotifyAudioInfo(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder, String content) {
        byte[] data = packet.getData();
        SpotifyMediaInfo spotifyMediaInfo = carDeviceMediaInfoHolder.spotifyMediaInfo;
        // Spotify info types are also raw byte constants, and four of them map to fields.
        byte infoType = data[2];
        switch (infoType) {
            case SpotifyMediaInfoType.TRACK_NAME_OR_SPOTIFY_MESSAGE:
                // The track-or-message info type is stored in the field named
                // trackNameOrSpotifyError.
                spotifyMediaInfo.trackNameOrSpotifyError = content;
                break;
            case SpotifyMediaInfoType.ARTIST_NAME:
                spotifyMediaInfo.artistName = content;
                break;
            case SpotifyMediaInfoType.ALBUM_NAME:
                spotifyMediaInfo.albumName = content;
                break;
            case SpotifyMediaInfoType.PLAYING_TRACK_SOURCE:
                spotifyMediaInfo.playingTrackSource = content;
                break;
        }
    }

    /**
     * Extract data in packet then save to param carDeviceMediaInfoHolder. This method is suitable
     * when packet type is DeviceAudioPlaybackPositionNotification
     */
    private void parseAudioPlaybackPosition(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder) {
        byte[] data = packet.getData();
        // The layout is the source at byte 1, the total time at bytes 2-3 and the current time at
        // bytes 4-5, each an unsigned 16-bit value (0 to 65535), so six bytes is the minimum. A
        // shorter payload throws IllegalArgumentException here rather than an index error later.
        if (data.length < 6) {
            throw new IllegalArgumentException("Data length must be greater equal than 6 bytes.");
        }

        MediaSourceType mediaSourceType = MediaSourceType.valueOf(data[1]);
        int totalTime = PacketUtil.uShortToInt(data, 2);
        int currentTime = PacketUtil.uShortToInt(data, 4);

        // Unlike parseAudioInfo, this does not compare the source against currentMediaSourceType.
        // The times are stored for whichever of CD, USB or Pandora the packet names, and any other
        // source is ignored.
        switch (mediaSourceType) {
            case CD:
                carDeviceMediaInfoHolder.cdInfo.totalSecond = totalTime;
                carDeviceMediaInfoHolder.cdInfo.currentSecond = currentTime;
                break;
            case USB:
                carDeviceMediaInfoHolder.usbMediaInfo.totalSecond = totalTime;
                carDeviceMediaInfoHolder.usbMediaInfo.currentSecond = currentTime;
                break;
            case PANDORA:
                carDeviceMediaInfoHolder.pandoraMediaInfo.totalSecond = totalTime;
                carDeviceMediaInfoHolder.pandoraMediaInfo.currentSecond = currentTime;
                break;
        }
    }

    /**
     * For an unsupported packet id this returns false and leaves the holder untouched. For a
     * supported id it can still throw from parse, for example when a playback-position payload is
     * shorter than six bytes.
     */
    public boolean parseIfSupported(CarDeviceMediaInfoHolder carDeviceMediaInfoHolder) {
        if (isSupported()) {
            parse(carDeviceMediaInfoHolder);
            return true;
        }

        return false;
    }
}
