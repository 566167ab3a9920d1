/*
 * Holds one row of EventDao's event_record table. EventDao.insert copies each getter into its
 * column, and queryAll builds one record per row through the setters. Every field is a String, so
 * numbers such as the timestamp are stored and read back as text. A field left unset is written as
 * SQL NULL and comes back as null.
 */
package com.drateno.plugin.dmp.drateno.constants;

/**
 * One stored analytics record: a launch or an event. Every field is text, as in its table.
 */
public class EventRecord {
    /**
     * Stored in column "sessionid". Column names differ from field names, so a new field needs
     * matching lines in both EventDao.insert and EventDao.queryAll.
     */
    private String sessionId;
    /**
     * Held as text, so timestamps only compare correctly as numbers: as strings, "9" sorts after
     * "10".
     */
    private String timestamp;
    /**
     * Column "eventid", with no underscore, unlike event_data and event_type.
     */
    private String eventId;
    private String eventData;
    private String channel;
    private String clientVersion;
    private String eventType;
    private String network;
    private String deviceId;
    private String terminal;
    private String bundleId;
    private String deviceName;
    private String phoneVersion;
    private String osVersion;
    private String os;
    /**
     * Three device identifiers, each in its own column: android_gaid, android_imei and android_id.
     */
    private String androidGaid;
    private String androidImei;
    private String androidId;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getEventData() { return eventData; }
    public void setEventData(String eventData) { this.eventData = eventData; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getClientVersion() { return clientVersion; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }
    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public String getNetwork() { return network; }
    public void setNetwork(String network) { this.network = network; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getTerminal() { return terminal; }
    public void setTerminal(String terminal) { this.terminal = terminal; }
    public String getBundleId() { return bundleId; }
    public void setBundleId(String bundleId) { this.bundleId = bundleId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getPhoneVersion() { return phoneVersion; }
    public void setPhoneVersion(String phoneVersion) { this.phoneVersion = phoneVersion; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public String getAndroidGaid() { return androidGaid; }
    public void setAndroidGaid(String androidGaid) { this.androidGaid = androidGaid; }
    public String getAndroidImei() { return androidImei; }
    public void setAndroidImei(String androidImei) { this.androidImei = androidImei; }
    public String getAndroidId() { return androidId; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }

    /**
     * Lists all eighteen fields in declaration order, the device identifiers included. Unset
     * fields print as "null".
     */
    @Override
    public String toString() {
        return "EventRecord{" + "sessionId=" + sessionId
                + ", timestamp=" + timestamp
                + ", eventId=" + eventId
                + ", eventData=" + eventData
                + ", channel=" + channel
                + ", clientVersion=" + clientVersion
                + ", eventType=" + eventType
                + ", network=" + network
                + ", deviceId=" + deviceId
                + ", terminal=" + terminal
                + ", bundleId=" + bundleId
                + ", deviceName=" + deviceName
                + ", phoneVersion=" + phoneVersion
                + ", osVersion=" + osVersion
                + ", os=" + os
                + ", androidGaid=" + androidGaid
                + ", androidImei=" + androidImei
                + ", androidId=" + androidId
                + "}";
    }
}
