/*
 * Plain holder of four strings describing one wallpaper. The home screen fills every field with
 * the asset file name, and the adapter reads the title, description and thumbnail.
 */
package com.pririza.wallpaper.dylanwang;

public class Wall {
    private String Title;
    private String Category;
    private String Description;
    private String Thumbnail;

    /**
     * Leaves every field null until the setters are called.
     */
    public Wall() {
    }

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public Wall(String title, String category, String description, String thumbnail) {
        Title = title;
        Category = category;
        Description = description;
        Thumbnail = thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public String getCategory() {
        return Category;
    }

    public String getDescription() {
        return Description;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }
}
