/*
 * Serializable pair of coordinates with a string naming their coordinate type, set and read
 * through plain accessors.
 */
package com.fr.gather_1.gather.model;

import java.io.Serializable;

public class LocationBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String coordtype;
	/**
	 * Both doubles default to 0.0, so an unset location reads as 0,0.
	 */
	private double lat;
	private double lng;
	public String getCoordtype() {
		return coordtype;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public void setCoordtype(String coordtype) {
		this.coordtype = coordtype;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	
}
