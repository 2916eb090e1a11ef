/*
 * Top-level log record that gathers listening sessions into one object. create() sets the type,
 * client maker and duration, then attaches a LogData whose device is filled and whose five lists
 * start empty. Callers can therefore add sessions without null checks.
 */
package com.selvedex.alternativeremote.entity.idexi;

import java.util.ArrayList;
import java.util.List;

public class IdexiLog extends IdexiModel {

    public static IdexiLog create() {
        IdexiLog obj = new IdexiLog();
        obj.type = "log";
        obj.clientmfg = "Pioneer";
        obj.duration = 86400;
        obj.data = LogData.create();
        return obj;
    }

    public String clientmfg;
    public String clientver;

    public int duration; // 86400

    public LogData data;

    /**
     * Marked transient, so default Java serialization leaves these out; nothing in this class sets
     * them.
     */
    public transient long firstTimestamp;
    public transient long lastTimestamp;
    public String type;

    public static class LogData extends IdexiModel {

        public static LogData create() {
            LogData obj = new LogData();
            obj.device = Device.create();
            obj.brstations = new ArrayList<>();
            obj.intsvcs = new ArrayList<>();
            obj.satsvcs = new ArrayList<>();
            obj.locsrc = new ArrayList<>();
            obj.devevents = new ArrayList<>();
            return obj;
        }

        public Device device;

        public List<BrStation> brstations;

        public List<IntSvc> intsvcs;

        public List<SatSvc> satsvcs;
        public List<LocSrc> locsrc;
        public List<DevEvent> devevents;

    }

    /**
     * True only when the broadcast, internet, satellite and local-source lists are all empty.
     * devevents is not checked, so a log holding only device events counts as empty. data and its
     * lists must be non-null, as create() leaves them.
     */
    public boolean isEmpty() {
        return data.brstations.isEmpty() && data.intsvcs.isEmpty() &&
                data.satsvcs.isEmpty() && data.locsrc.isEmpty();
    }
}
