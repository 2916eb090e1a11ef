/*
 * Base for parsers that fill an IlluminationColorMap chosen by the subclass through getColorMap,
 * storing three byte values per preset color. The protocol version decides whether thirteen or
 * fourteen colors are read, with newer versions adding FOR_MY_CAR at the end. Colors are read in a
 * fixed order, each taking three consecutive bytes from offset 1, and the matching spec in the map
 * is updated in place.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorMap;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColorSpec;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

public abstract class AbstractColorBulkInfoParser extends AbstractPacketParser {

    public AbstractColorBulkInfoParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    protected int getMinimumDataSize() {
        // DEH18L and later send one extra color, so 1 + 14 × 3 = 43 bytes; older versions send 13
        // colors, 1 + 13 × 3 = 40.
        if (statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {
            return 43;
        }
        return 40;
    }
    @Override
    protected void parseData(IncomingPacket packet) {


        byte[] data = packet.getData();
        IlluminationColorMap map = getColorMap();

        // The array order is the wire order; reordering entries would give each color another
        // color's bytes.
        IlluminationColor[] colorsToSort;
        if (statusHolder.isProtocolVersionAtLeast(ProtocolVersion.DEH18L)) {
            colorsToSort = new IlluminationColor[]{
                    IlluminationColor.WHITE,
                    IlluminationColor.RED,
                    IlluminationColor.AMBER,
                    IlluminationColor.ORANGE,
                    IlluminationColor.YELLOW,
                    IlluminationColor.PURE_GREEN,
                    IlluminationColor.GREEN,
                    IlluminationColor.TURQUOISE,
                    IlluminationColor.LIGHT_BLUE,
                    IlluminationColor.BLUE,
                    IlluminationColor.PURPLE,
                    IlluminationColor.PINK,
                    IlluminationColor.CUSTOM,
                    IlluminationColor.FOR_MY_CAR,
            };
        } else {
            colorsToSort = new IlluminationColor[]{
                    IlluminationColor.WHITE,
                    IlluminationColor.RED,
                    IlluminationColor.AMBER,
                    IlluminationColor.ORANGE,
                    IlluminationColor.YELLOW,
                    IlluminationColor.PURE_GREEN,
                    IlluminationColor.GREEN,
                    IlluminationColor.TURQUOISE,
                    IlluminationColor.LIGHT_BLUE,
                    IlluminationColor.BLUE,
                    IlluminationColor.PURPLE,
                    IlluminationColor.PINK,
                    IlluminationColor.CUSTOM,
            };
        }
        // Offset 0 is skipped, and color k (counting from 0) reads bytes 1+3k to 3+3k: WHITE uses
        // 1–3, RED 4–6, and FOR_MY_CAR, the 14th, uses 40–42.
        int index = 1;
        for (IlluminationColor color : colorsToSort
        ) {
            // The map needs a spec for every listed color; the spec object is changed, not
            // replaced.
            IlluminationColorSpec colorSpec = map.get(color);
            colorSpec.setValue(PacketUtil.toInt(data[index]), PacketUtil.toInt(data[index + 1]), PacketUtil.toInt(data[index + 2]));
            index += 3;
        }
    }

    /**
     * Supplies the map to fill; parseData calls it once, before reading any bytes.
     */
    protected abstract IlluminationColorMap getColorMap();
}
