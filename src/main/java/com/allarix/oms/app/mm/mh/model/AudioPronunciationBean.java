package com.allarix.oms.app.mm.mh.model;

/**
 * One read-aloud voice: its name and its id, the pitch the speech engine speaks in.
 */
public class AudioPronunciationBean {
    public String name;
    public String id;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public AudioPronunciationBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
