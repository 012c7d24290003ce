package com.dorverel.qfinder.model.input;

/**
 * Body of add-saved when only cities are chosen: FilterInputSave with room and bathroom as single
 * strings instead of the lists.
 */
public class FilterInputSaveCities extends FilterInputSave {

    private String room;
    private String bathroom;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getBathroom() {
        return bathroom;
    }

    public void setBathroom(String bathroom) {
        this.bathroom = bathroom;
    }
}
