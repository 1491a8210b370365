/*
 * Plain mutable holder of five strings that are all null until set; it has no behaviour of its own
 * and does no validation.
 */
package com.telnenex.shoppingguide.util.tracker.event.model;

/**
 * One user event to record: its type, name, position on the page, mode and data.
 */
public class TrackEvent {
    /**
     * Every setter takes any string, null included, and stores it unchanged; nothing in this class
     * limits the values.
     */
    private String eventType;
    private String eventName;
    private String eventPosition;
    private String eventMode;
    private String eventData;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventPosition() {
        return eventPosition;
    }

    public void setEventPosition(String eventPosition) {
        this.eventPosition = eventPosition;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    /**
     * eventData has a getter but no setter here, so it keeps its default of null.
     */
    public String getEventData() {
        return eventData;
    }
}
