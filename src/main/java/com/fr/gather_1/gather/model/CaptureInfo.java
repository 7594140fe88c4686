/*
 * Groups the data about one captured image: seven strings for the two paths, name, URL, MIME type,
 * format and checksum, plus an in-memory Bitmap. Every field has a getter and setter and starts
 * null.
 */
package com.fr.gather_1.gather.model;

import android.graphics.Bitmap;

public class CaptureInfo {
	/**
	 * No setter checks these against each other, so the checksum or MIME type may not match the
	 * file at imagePath.
	 */
	private String imagePath, imageName, thumbnailPath,imageUrl,mimeType,format,checksum;
	/**
	 * Keeps the Bitmap reference passed in, so its pixels stay in memory while this object is
	 * reachable.
	 */
	private Bitmap bitmap;
	public String getImagePath() {
		return imagePath;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setFormat(String format) {
		this.format=format;	
	}
	public String getFormat() {
		return format;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;	
	}
	public Bitmap getBitmap() {		
		return bitmap;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;	
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public void setChecksum(String checksum) {		
		this.checksum = checksum;
	}
	public String getChecksum() {
		return checksum;		
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;		
	}

}
