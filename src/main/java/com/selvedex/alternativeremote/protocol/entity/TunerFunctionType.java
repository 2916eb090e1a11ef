/*
 * The nine tuner functions, each with a code from 0x00 to 0x08. The codes follow declaration
 * order, so each code equals its constant's ordinal.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum TunerFunctionType {
    BSM                 (0x00)
    ,LOCAL              (0x01)
    ,FM_TUNER_SETTING   (0x02)
    ,REG                (0x03)
    ,TA                 (0x04)
    ,AF                 (0x05)
    ,NEWS               (0x06)
    ,ALARM              (0x07)
    ,PCH_MANUAL         (0x08)
    ;

    /**
     * There is no valueOf here, so turning a code back into a constant has to be done by whoever
     * reads it.
     */
    public final int code;

    TunerFunctionType(int code) {
        this.code = code;
    }

}
