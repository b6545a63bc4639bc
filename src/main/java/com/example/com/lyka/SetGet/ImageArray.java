/*
 * Holds a single image path String, which is null until setImagepath is called.
 */
package com.example.com.lyka.SetGet;

public class ImageArray
{
    private String imagepath;

    public String getImagepath()
    {
        return imagepath;
    }

    public void setImagepath(String imagepath)
    {
        this.imagepath=imagepath;
    }
}
