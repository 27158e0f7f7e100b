/*
 * Maps densityDpi values to named densities. fromDensityDpi scans the constants and throws
 * IllegalArgumentException for a dpi without an entry, such as 280.
 */
package com.bridania.master.view;

public enum ScreenDensity {
	LDPI(120),
	MDPI(160),
	TV(213),
	HDPI(240),
	XHDPI(320),
	XXHDPI(480),
	XXXHDPI(640),
	DENSITY_400(400),
	DENSITY_560(560);
	
	private double d;
	
	private ScreenDensity(int d){
		this.d = d;
	}
	
	public static ScreenDensity fromDensityDpi(int dpi){
		for (ScreenDensity density : values()){
			if (density.d == dpi){
				return density;
			}
		}
		//no value exists with that density
		throw new IllegalArgumentException("Density value does not exist: "+dpi);
	}

}
