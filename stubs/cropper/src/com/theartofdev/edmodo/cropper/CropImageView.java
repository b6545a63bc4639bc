/*
 * Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which is not served:
 * a small working replacement with only the members that the app calls. Its crop screen crops
 * the middle of the picked image and returns the cropped JPEG file.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {ON}

    public enum CropShape {RECTANGLE}
}
