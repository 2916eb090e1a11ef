/*
 * Describes a function change as a media source, an int function code and an int value. The
 * createEvent factories choose the source from the kind of function enum passed in, so callers
 * never pick it themselves. The public constructor skips that mapping and accepts any combination.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.DabFunctionType;
import com.selvedex.alternativeremote.protocol.entity.HdRadioFunctionType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.TunerFunctionType;

public class FunctionSetEvent {
    final public MediaSourceType sourceType;
    final public int type;
    final public int value;

    public FunctionSetEvent(MediaSourceType sourceType, int type, int value) {
        this.sourceType = sourceType;
        this.type = type;
        this.value = value;
    }

    /**
     * Maps true to 1 and false to 0, then delegates to the int overload.
     */
    static public FunctionSetEvent createEvent(Enum type, boolean bValue) {
        return createEvent(type, bValue ? 1 : 0);
    }

    /**
     * The enum's own code becomes the type; for example, a TunerFunctionType constant with code c
     * and value 5 yields source RADIO, type c and value 5.
     */
    static public FunctionSetEvent createEvent(Enum type, int value) {
        int typeCode;
        MediaSourceType sourceType;
        if (type instanceof TunerFunctionType) {
            typeCode = ((TunerFunctionType) type).code;
            sourceType = MediaSourceType.RADIO;
        }
        else if (type instanceof DabFunctionType) {
            typeCode = ((DabFunctionType) type).code;
            sourceType = MediaSourceType.DAB;
        }
        else if (type instanceof HdRadioFunctionType) {
            typeCode = ((HdRadioFunctionType) type).code;
            sourceType = MediaSourceType.HD_RADIO;
        } else {
            // Any other enum, and a null type (for which instanceof is false), ends up here.
            throw new IllegalArgumentException("invalid type");
        }
        return new FunctionSetEvent(sourceType, typeCode, value);
    }
}
