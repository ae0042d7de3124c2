/*
 * Pairs one CommonNewsModel, the photo detail, with a list of GalleryImages. Both start null, and
 * nothing here ties the list to that detail.
 */
package raltavo.zeemedia.wionews.model.newsdetailmodel;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.util.ArrayList;

public class PhotoDetailModel {

    private CommonNewsModel photodetail;
    /**
     * The list is stored and returned by reference and is never copied.
     */
    private ArrayList<GalleryImages> gallery_images;

    public CommonNewsModel getPhotodetail() {
        return photodetail;
    }

    public void setPhotodetail(CommonNewsModel photodetail) {
        this.photodetail = photodetail;
    }

    public ArrayList<GalleryImages> getGallery_images() {
        return gallery_images;
    }

    public void setGallery_images(ArrayList<GalleryImages> gallery_images) {
        this.gallery_images = gallery_images;
    }
}
