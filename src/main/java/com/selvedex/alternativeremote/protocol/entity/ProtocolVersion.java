package com.selvedex.alternativeremote.protocol.entity;

/**
 * Protocol version major.minor. minor is -1 when the device sent no minor part; it then orders
 * and compares like minor 0.
 */
public class ProtocolVersion {
    /**
     * The versions the app speaks, oldest first.
     */
    public static final ProtocolVersion DEH16L = new ProtocolVersion(1, 0);
    public static final ProtocolVersion DEH16H = new ProtocolVersion(2, 0);
    public static final ProtocolVersion DEH18L = new ProtocolVersion(3, 0);

    public final int major;
    public final int minor;

    public ProtocolVersion(int major) {
        this(major, -1);
    }

    public ProtocolVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * True when this version is the same as or newer than other.
     */
    public boolean isUpperEqualsThan(ProtocolVersion other) {
        if (major != other.major) {
            return major > other.major;
        }
        return comparableMinor() >= other.comparableMinor();
    }

    private int comparableMinor() {
        return minor < 0 ? 0 : minor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtocolVersion)) {
            return false;
        }
        ProtocolVersion other = (ProtocolVersion) o;
        return major == other.major && comparableMinor() == other.comparableMinor();
    }

    @Override
    public int hashCode() {
        return 31 * major + comparableMinor();
    }

    @Override
    public String toString() {
        return minor < 0 ? String.valueOf(major) : major + "." + minor;
    }
}
