package com.allarix.oms.app.mm.mh.model;

/**
 * One image of a comic chapter as the server lists it. image is the image URL and image_id its
 * id, which also names the local copy (see FileManager.getLocalComicImageFile).
 */
public class BaseComicImage {
    public long comic_id;
    public long chapter_id;
    public String image;
    public String image_id;
    /** The image's size in pixels as the server gives it; 0 when unknown. */
    public int width;
    /**
     * height follows the same rule as width: 0 when the size is unknown.
     */
    public int height;
}
